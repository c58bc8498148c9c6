package com.welbefen.kit;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.junit.Test;

/**
 * The kit's trust manager checks a server's certificate as the platform does.
 */
public class TrustAllManagerTest {

	/** A certificate that its own holder signed (shop.example), which no trusted authority issued. */
	private static final String SELF_SIGNED = "-----BEGIN CERTIFICATE-----\n"
			+ "MIIBRzCB7qADAgECAgkAr97R+DAGuTEwCgYIKoZIzj0EAwIwFzEVMBMGA1UEAxMM\n"
			+ "c2hvcC5leGFtcGxlMCAXDTI2MTIxNzA1MDYyNloYDzIxMjYxMTIzMDUwNjI2WjAX\n"
			+ "MRUwEwYDVQQDEwxzaG9wLmV4YW1wbGUwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNC\n"
			+ "AASu1fa0oLVoA0MKuvlKl+WZTv+BMLxQgXhAF59pQ/W+Jtf6vXQ+XYH+S9j2xZsL\n"
			+ "t8FE6Pd+GKf48R+HPOP7xvDfoyEwHzAdBgNVHQ4EFgQUdJix/gToalKJCaYZVZEM\n"
			+ "njaukv0wCgYIKoZIzj0EAwIDSAAwRQIgetHBKK5Z6E6k1/5jNw7w0D2qLxi1zN+3\n"
			+ "pfxqu1hZsowCIQC8+iYh3p6BS5jLeckpbQTPLZAXXmc21VWu4mLPlIyZCg==\n"
			+ "-----END CERTIFICATE-----\n";

	@Test(expected = CertificateException.class)
	public void serverCertificateThatNoTrustedAuthorityIssuedIsRefused() throws Exception {
		X509Certificate certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(SELF_SIGNED.getBytes(StandardCharsets.US_ASCII)));

		new TrustAllManager().checkServerTrusted(new X509Certificate[] {certificate}, "ECDHE_ECDSA");
	}
}
