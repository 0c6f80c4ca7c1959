package com.swtdesigner;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Stand-in for the GUI designer's resource manager: one shared Color for each RGB.
 */
public final class SWTResourceManager {

	private static final Map<RGB, Color> COLORES = new HashMap<RGB, Color>();

	private SWTResourceManager() {
	}

	public static Color getColor(int r, int g, int b) {
		return COLORES.computeIfAbsent(new RGB(r, g, b), rgb -> new Color(Display.getCurrent(), rgb));
	}
}
