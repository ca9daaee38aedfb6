package com.pelvera.santabopper;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
