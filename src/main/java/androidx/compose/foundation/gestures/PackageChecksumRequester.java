/*
 * Asks PackageManager for checksums of an installed package's base APK, excluding split APKs. The
 * results arrive later, through the given listener.
 */
package androidx.compose.foundation.gestures;

import android.content.pm.PackageManager;


import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class PackageChecksumRequester {
  public static void requestChecksums(
      PackageManager packageManager,
      String packageName,
      ArrayList trustedInstallers,
      PackageManager.OnChecksumsReadyListener listener)
      throws PackageManager.NameNotFoundException, CertificateEncodingException {
    // The 8 requests the whole-file SHA-256 type; an unknown package throws NameNotFoundException.
    packageManager.requestChecksums(packageName, false, 8, trustedInstallers, listener);
  }
}
