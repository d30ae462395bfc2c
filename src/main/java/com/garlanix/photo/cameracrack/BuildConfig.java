package com.garlanix.photo.cameracrack;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
