/*
 * Static helpers that read resources packaged in the bundle of ActivatorAnr's default instance
 * through Eclipse FileLocator, either as a stream or as a resolved file path.
 */
package ec.gov.sri.dimm.anr.utils;

import ec.gov.sri.dimm.anr.ActivatorAnr;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.osgi.framework.Bundle;

public abstract class ResourceUtils {

    private static final Logger log = Logger.getLogger(ResourceUtils.class);

    public static InputStream loadStream(final String filePath) throws IOException {
        IPath path = new Path(filePath);
        // Passing false turns off path variable substitution, so the path is used as written; a
        // missing resource throws IOException.
        return FileLocator.openStream(ActivatorAnr.getDefault().getBundle(), path, false);
    }

    /**
     * Returns "" when the path is not in the bundle or resolving fails with an IOException.
     */
    public static String getFullPath(final String localPath) {
        String strReturn = "";

        try {
            Bundle currentBundle = ActivatorAnr.getDefault().getBundle();
            Path myPath = new Path(localPath);
            URL myFileUrl = FileLocator.find(currentBundle, myPath, null);
            if (myFileUrl == null) {
                return strReturn;
            }
            // resolve turns the bundle-internal URL into a platform-local one, and getFile keeps
            // only the path part of that URL.
            URL myResolve = FileLocator.resolve(myFileUrl);

            strReturn = myResolve.getFile();
        } catch (IOException e) {
            log.error("Error leyendo archivo", e);
        }

        return strReturn;
    }
}
