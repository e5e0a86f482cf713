/*
 * Checks whether the device's "AndroidCAStore" key store holds a certificate whose issuer
 * distinguished name contains a given text. The single method loads the store, walks its aliases
 * and stops at the first match.
 */
package com.ericsson.engs.mobile.engsapp.util;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

public class CertificateCheck {

    /**
     * Checks whether an Issuer is present in the Certificate Store
     *
     * @param issuer name of the issuer which we want to check
     * @return true if issuer is present
     */
    public boolean checkCertificatePresence(String issuer, String certificateUrl){
        boolean isCertificateFound = false;
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("AndroidCAStore");

            if (keyStore != null) {
                // A KeyStore must be loaded before aliases() can be called; this store takes no
                // input stream and no password.
                keyStore.load(null, null);
                Enumeration aliases = keyStore.aliases();

                for (; aliases.hasMoreElements();) {
                    String alias = (String) aliases.nextElement();
                    X509Certificate cert = (X509Certificate) keyStore.getCertificate(alias);
                    String principal = cert.getIssuerDN().getName();

                    // This is a case-sensitive substring test on the whole issuer name, so a
                    // partial name also matches.
                    if (principal.contains(issuer)) {
                        isCertificateFound = true;
                        break;
                    }
                }
            }
        } catch (CertificateException e) {
            // Each failure is only printed, and the method then returns false, so an unreadable
            // store looks the same as an absent issuer.
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isCertificateFound;
    }

}
