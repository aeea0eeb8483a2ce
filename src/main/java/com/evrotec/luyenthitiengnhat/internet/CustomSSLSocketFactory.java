/*
 * Supplies Apache HttpClient with TLS sockets whose server certificate chains pass through a
 * wrapper around the platform's default X509 trust manager. The constructor installs that wrapper
 * as the sole trust manager of a per-instance TLS SSLContext. Both createSocket overrides take
 * their sockets from that context instead of the superclass. The truststore argument reaches only
 * the superclass constructor.
 */
package com.evrotec.luyenthitiengnhat.internet;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class CustomSSLSocketFactory extends SSLSocketFactory {

	SSLContext sslContext = SSLContext.getInstance("TLS");

	public CustomSSLSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		// platform trust manager, used to verify the server's certificate chain
		TrustManagerFactory tmf = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore selects the platform's installed CA certificates.
		tmf.init((KeyStore) null);
		X509TrustManager defaultTrustManager = null;
		// Keeps the first X509TrustManager offered; if there is none, the variable stays null and
		// every server check below fails.
		for (TrustManager manager : tmf.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				defaultTrustManager = (X509TrustManager) manager;
				break;
			}
		}
		final X509TrustManager systemTrustManager = defaultTrustManager;

		TrustManager tm = new X509TrustManager() {
			@Override
			public void checkClientTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
				// do nothing
			}

			public void checkServerTrusted(X509Certificate[] chain,
					String authType) throws CertificateException {
				try {
					// An expired or not-yet-valid leaf certificate fails here. An empty chain's
					// index error is also caught and rethrown as CertificateException.
					chain[0].checkValidity();
					if (systemTrustManager == null) {
						throw new CertificateException();
					}
					systemTrustManager.checkServerTrusted(chain, authType);
				} catch (Exception e) {
					throw new CertificateException(
							"Certificate not valid or trusted.");
				}
			}

			public X509Certificate[] getAcceptedIssuers() {
				return null;
			}
		};

		sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException, UnknownHostException {
		// Layers TLS over an already connected socket; autoClose says whether closing the TLS
		// socket also closes the underlying one.
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

}
