/*
 * Checks the payment signing helpers against the JDK. Base64Codec must encode and decode exactly
 * like java.util.Base64, and RsaSigner must produce a SHA1withRSA signature over the UTF-8 order
 * text that the matching public key verifies.
 */
package com.example.handorder;

import static org.junit.Assert.*;

import com.example.handorder.codec.Base64Codec;
import com.example.handorder.weight.RsaSigner;

import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Random;

/** Rules of the payment signing. */
public class PaymentRulesTest {

	@Test
	public void base64CodecMatchesTheJdk() {
		Random random = new Random(7);
		// Lengths 0 to 69 cover every remainder mod 3, so every padding case is tested; the fixed
		// seed keeps the data repeatable.
		for (int length = 0; length < 70; length++) {
			byte[] data = new byte[length];
			random.nextBytes(data);
			String encoded = Base64Codec.encode(data);
			assertEquals(Base64.getEncoder().encodeToString(data), encoded);
			assertArrayEquals(data, Base64Codec.decode(encoded));
		}
		// Input whose length is not a multiple of 4, or that holds a character outside the
		// alphabet, decodes to null.
		assertNull(Base64Codec.decode("abc"));
		assertNull(Base64Codec.decode("ab!d"));
	}

	@Test
	public void rsaSignerSignsWithThePkcs8Key() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String order = "partner=\"2088\"&subject=\"13500000001购买终身高级账户\"&total_fee=\"228\"";
		// The key is passed as Base64 of its PKCS#8 encoding. A string that is not such a key
		// yields null rather than an exception.
		String signed = RsaSigner.sign(order, Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
		Signature check = Signature.getInstance("SHA1WithRSA");
		check.initVerify(pair.getPublic());
		check.update(order.getBytes("UTF-8"));
		assertTrue(check.verify(Base64.getDecoder().decode(signed)));
		assertNull(RsaSigner.sign(order, "not a key"));
	}
}
