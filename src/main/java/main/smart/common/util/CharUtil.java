/*
 * Converts an object to bytes with Java serialization and back again. Either direction catches
 * every exception and returns null, so a failed read looks the same as a serialized null.
 */
package main.smart.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** Java serialization of objects to bytes and back; null on failure. */
public class CharUtil {
	public static byte[] objectToByte(Object obj) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(obj);
		} catch (Exception e) {
			return null;
		}
		// The array is read only after try-with-resources has closed the object stream. Closing
		// flushes its buffered bytes into the array first.
		return bytes.toByteArray();
	}

	public static Object byteToObject(byte[] bytes) {
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
			return in.readObject();
		} catch (Exception e) {
			return null;
		}
	}
}
