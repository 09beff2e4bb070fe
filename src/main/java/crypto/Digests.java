/*
 * Hashes a byte array with a MessageDigest chosen by name, and lists a fixed set of algorithm
 * constants.
 */
package crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Digests
{
	public enum DigestAlgorithm
	{
		MD5, SHA1, SHA224, SHA256, SHA384, SHA512;

		public static DigestAlgorithm[] all()
		{
			// A new array is built on each call, so callers may change it freely.
			return new DigestAlgorithm[]{
					MD5,
					SHA1,
					SHA224,
					SHA256,
					SHA384,
					SHA512
			};
		}

		public String label()
		{
			// Returns the constant's name exactly as declared.
			return name();
		}
	}

	public static byte[] digest(String algorithm, byte[] bytes) throws NoSuchAlgorithmException
	{
		// Throws NoSuchAlgorithmException when the platform has no provider for this name. A new
		// digest object is made on each call.
		MessageDigest digest = MessageDigest.getInstance(algorithm);
		digest.reset();
		digest.update(bytes);
		return digest.digest();
	}
}
