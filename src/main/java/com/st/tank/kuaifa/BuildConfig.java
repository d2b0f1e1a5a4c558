package com.st.tank.kuaifa;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
