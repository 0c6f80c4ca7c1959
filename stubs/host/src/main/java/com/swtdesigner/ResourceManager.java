package com.swtdesigner;

import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Stand-in for the GUI designer's resource manager: images of a plug-in.
 */
public final class ResourceManager {

	private ResourceManager() {
	}

	public static ImageDescriptor getPluginImageDescriptor(Object plugin, String path) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(((Plugin) plugin).getBundle().getSymbolicName(), path);
	}
}
