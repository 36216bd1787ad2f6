package com.ixritec.common.gui.widget

import android.appwidget.AppWidgetProvider

/**
 * The app's home-screen widget. LaunchActivity asks the AppWidgetManager whether one is placed;
 * the widget itself is the home-screen widget job's.
 */
class GldWidgetProvider : AppWidgetProvider()
