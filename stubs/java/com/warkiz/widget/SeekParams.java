/*
 * Stand-in for the IndicatorSeekBar widget library's seek event (see IndicatorSeekBar); the
 * listener reads the bar itself, so the event carries nothing.
 */
package com.warkiz.widget;

public class SeekParams {
}
