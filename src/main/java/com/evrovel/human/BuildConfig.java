package com.evrovel.human;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
