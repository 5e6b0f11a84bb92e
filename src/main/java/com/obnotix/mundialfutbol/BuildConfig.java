package com.obnotix.mundialfutbol;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
