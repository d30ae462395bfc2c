package com.startapp.android.publish;

/**
 * Stand-in for StartApp's Ad (no ad network is reached): what a load reports to its listener.
 */
public class Ad {
}
