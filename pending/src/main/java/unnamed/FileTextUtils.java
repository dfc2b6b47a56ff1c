package unnamed;

import kotlin.Unit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;

import kotlin.jvm.functions.Function1;

/**
 * An abstract class that contains utility methods for reading and writing text files.
 */
public abstract class FileTextUtils extends FileUtilsBase {

  /**
   * Reads the file line by line and applies the `action` function to each line.
   *
   * @param file     The file to be read.
   * @param charset  The character encoding to use for reading the file. Default is UTF-8.
   * @param action   The function to be applied to each line of the file.
   * @throws FileNotFoundException if the file does not exist or cannot be read.
   */
  public static void readEachLine(File file, Charset charset, Function1 action, int n, Object object) throws FileNotFoundException {
    // Bit value 1 in n means the UTF-8 default replaces whatever charset was passed; object is
    // ignored.
    if ((n & 1) != 0) {
      charset = CharsetConstants.UTF_8;
    }
    FileTextUtils.readEachLine(file, charset, action);
  }

  /**
   * Writes a string to an OutputStream.
   *
   * @param outputStream The OutputStream to write to.
   * @param string       The string to be written.
   * @param charset      The character encoding to use for writing.
   */
  public static final void writeString(OutputStream outputStream, String string, Charset charset) throws IOException {
    // Strings under 16384 chars, including the empty one, are encoded in a single call; longer
    // ones go in 8192-char chunks.
    if (string.length() < 16384) {
      byte[] bytes = string.getBytes(charset);
      outputStream.write(bytes);
      return;
    }
    // Malformed or unmappable input, such as a lone surrogate, is replaced instead of throwing.
    CharsetEncoder charsetEncoder = createReplacingEncoder(charset);
    CharBuffer charBuffer = CharBuffer.allocate(8192);
    ByteBuffer byteBuffer = allocateByteBuffer(8192, charsetEncoder);
    int leftover = 0;
    int n = 0;
    while (n < string.length()) {
      // A carried char takes a slot, so that chunk takes only 8191 new chars.
      int n2 = Math.min(8192 - leftover, string.length() - n);
      int n3 = n + n2;
      string.getChars(n, n3, charBuffer.array(), leftover);
      ((Buffer) charBuffer).limit(n2 + leftover);
      // endOfInput is true only for the last chunk. The byte buffer always fits a full chunk, so
      // anything but underflow is unexpected.
      if (!charsetEncoder.encode(charBuffer, byteBuffer, n3 == string.length()).isUnderflow()) {
        Checks.fail("Check failed.");
        break;
      }
      outputStream.write(byteBuffer.array(), 0, byteBuffer.position());
      // Carry an unencoded trailing char (e.g. a high surrogate) over to the next chunk.
      if (charBuffer.position() != charBuffer.limit()) {
        charBuffer.put(0, charBuffer.get());
        leftover = 1;
      } else {
        leftover = 0;
      }
      ((Buffer) charBuffer).clear();
      ((Buffer) byteBuffer).clear();
      n = n3;
    }
  }

  public static final CharsetEncoder createReplacingEncoder(Charset charset) {
    CharsetEncoder charsetEncoder = charset.newEncoder();
    return charsetEncoder.onMalformedInput(CodingErrorAction.REPLACE).onUnmappableCharacter(CodingErrorAction.REPLACE);
  }

  public static final ByteBuffer allocateByteBuffer(int n, CharsetEncoder charsetEncoder) {
    // For example, UTF-8 has maxBytesPerChar 3.0, giving 8192 * 3 = 24576 bytes.
    ByteBuffer byteBuffer = ByteBuffer.allocate(n * (int) ((float) Math.ceil(charsetEncoder.maxBytesPerChar())));
    return byteBuffer;
  }

  public static final void readEachLine(File file, Charset charset, Function1 action) throws FileNotFoundException {
    TextStreamsKt.forEachLine(new BufferedReader(new InputStreamReader(new FileInputStream(file), charset)), action);
  }

  /**
   * Writes a string to a file, overwriting the file if it already exists.
   *
   * @param file     The file to write to.
   * @param text     The string to be written.
   * @param charset  The character encoding to use for writing. Default is UTF-8.
   * @throws IOException if the file cannot be written to.
   */
  public static void writeText(File file, String text, Charset charset, int n, Object object) throws IOException {
    // Bit value 2 in n means the UTF-8 default replaces whatever charset was passed; object is
    // ignored.
    if ((n & 2) != 0) {
      charset = CharsetConstants.UTF_8;
    }
    FileTextUtils.writeText(file, text, charset);
  }

  public static final void writeText(File file, String text, Charset charset) throws IOException {
    // Creates the file or truncates an existing one.
    FileOutputStream fileOutputStream = new FileOutputStream(file);
    try {
      FileTextUtils.writeString(fileOutputStream, text, charset);
      Unit unit = Unit.INSTANCE;
    } catch (Throwable throwable) {
      try {
        throw throwable;
      } finally {
        // Closes the stream with the pending failure, then that failure propagates.
        CloseUtils.closeFinally(fileOutputStream, throwable);
      }
    }
    CloseUtils.closeFinally(fileOutputStream, null);
  }
}
