package com.example.handorder;

import static org.junit.Assert.*;

import com.example.handorder.codec.Base64Codec;
import com.example.handorder.weight.PayResult;
import com.example.handorder.weight.RsaSigner;

import org.junit.Test;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Random;

/** Rules of the payment signing and the payment answer. */
public class PaymentRulesTest {

	@Test
	public void base64CodecMatchesTheJdk() {
		Random random = new Random(7);
		for (int length = 0; length < 70; length++) {
			byte[] data = new byte[length];
			random.nextBytes(data);
			String encoded = Base64Codec.encode(data);
			assertEquals(Base64.getEncoder().encodeToString(data), encoded);
			assertArrayEquals(data, Base64Codec.decode(encoded));
		}
		assertNull(Base64Codec.decode("abc"));
		assertNull(Base64Codec.decode("ab!d"));
	}

	@Test
	public void rsaSignerSignsWithThePkcs8Key() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String order = "partner=\"2088\"&subject=\"13500000001购买终身高级账户\"&total_fee=\"228\"";
		String signed = RsaSigner.sign(order, Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded()));
		Signature check = Signature.getInstance("SHA1WithRSA");
		check.initVerify(pair.getPublic());
		check.update(order.getBytes("UTF-8"));
		assertTrue(check.verify(Base64.getDecoder().decode(signed)));
		assertNull(RsaSigner.sign(order, "not a key"));
	}

	@Test
	public void payResultReadsStatusAndResult() {
		PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\"}");
		assertEquals("9000", paid.getResultStatus());
		assertEquals("partner=\"2088\"&success=\"true\"", paid.getResult());
		PayResult cancelled = new PayResult("resultStatus={6001};memo={用户取消};result={}");
		assertEquals("6001", cancelled.getResultStatus());
		assertEquals("", cancelled.getResult());
	}
}
