/*
 * Splits a URI-like string into scheme, authority, path, query and fragment, percent-decodes each
 * part, and stores them with a separator in a StringBundle. It can also build such a bundle from
 * parts it is given. resolve first swaps a custom separator for '/' and hands both strings to
 * parse. parse scans once for delimiter positions, then slices the parts and decodes them through
 * one shared buffer. fromParts joins the parts with assemble instead, without decoding, while
 * pathSegments and pathString read a bundle back by splitting its getDescription string on '/' and
 * rejoining with its getTitle string.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public abstract class UrlKt {
   /**
    * Parts are stored as given, not decoded, and the bundle's full string comes from assemble.
    * When every part is null, ArgumentChecks2.check receives the message and, if it returns, the
    * result is null.
    */
   public static final StringBundle fromParts(String scheme, String authority, String path, String query, String fragment, String separator) {
      if (scheme == null && authority == null && path == null && query == null && fragment == null) {
         ArgumentChecks2.check("At least one of scheme, authority, path, query, or fragment must be non-null.");
         return null;
      } else {
         return new StringBundle(assemble(scheme, authority, path, query, fragment), separator, scheme, authority, path, query, fragment);
      }
   }

   /**
    * Scans for each '/' and keeps only non-empty pieces: "/a//b/" yields ["a", "b"], and a null
    * description yields an empty list.
    */
   public static final List pathSegments(StringBundle uri) {
      String path = uri.getDescription();
      if (path == null) {
         return EmptyLists.empty();
      } else {
         ArrayList segments = new ArrayList();

         int index = -1;
         while (index < path.length()) {
            int start = index + 1;
            index = StringUtils.indexOf(path, '/', start, false, 4, null);
            // No further '/' means the last segment runs to the end, and setting index to the
            // length also ends the loop.
            if (index == -1) {
               index = path.length();
            }

            CharSequence segment = path.substring(start, index);
            if (segment.length() > 0) {
               segments.add(segment);
            }
         }

         return (List)segments;
      }
   }

   /**
    * Bit 1 of mask replaces separator with the shared default constant; the last argument is
    * ignored.
    */
   public static StringBundle resolveDefault(String uriString, String separator, int mask, Object unused) {
      String actualSeparator;
      if ((mask & 1) != 0) {
         actualSeparator = okio.Oo0.〇〇;
      } else {
         actualSeparator = separator;
      }

      return resolve(uriString, actualSeparator);
   }

   public static final StringBundle parse(String data, String original, String separator) {
      // Cleared once a '/' or a "//" authority has been seen, so a later ':' inside a path is not
      // taken as a scheme end.
      boolean mayHaveScheme = true;
      int fragmentStart = -1;
      int pathStart = -1;
      int queryStart = -1;
      int authorityStart = -1;
      int schemeEnd = -1;

      for (int index = 0; index < data.length(); index++) {
         char current = data.charAt(index);
         if (current != '#') {
            if (current != '/') {
               if (current != ':') {
                  // Only the first '?' before any '#' starts the query; later ones stay inside the
                  // query text.
                  if (current == '?' && queryStart == -1 && fragmentStart == -1) {
                     queryStart = index + 1;
                  }
               } else if (mayHaveScheme && queryStart == -1 && fragmentStart == -1) {
                  int secondSlash = index + 2;
                  // The two slashes are checked in original, so with a custom separator only
                  // literal '/' characters there mark an authority.
                  if (secondSlash < original.length() && original.charAt(index + 1) == '/' && original.charAt(secondSlash) == '/') {
                     // "scheme://authority"
                     authorityStart = index + 3;
                     mayHaveScheme = false;
                     schemeEnd = index;
                     // Jumping to the second slash makes the loop resume at the first authority
                     // character, so those slashes never reach the '/' branch.
                     index = secondSlash;
                  } else if (EqualityUtils.areEqual(data, original)) {
                     pathStart = index + 1;
                     schemeEnd = index;
                     index = pathStart;
                     authorityStart = index;
                  }
               }
            } else if (pathStart == -1 && queryStart == -1 && fragmentStart == -1) {
               // Without an authority, a '/' means the path starts at the beginning, so relative
               // "a/b" is all path; a string with no '/' and no scheme gets no path at all.
               if (authorityStart == -1) {
                  pathStart = 0;
               } else {
                  pathStart = index;
               }

               mayHaveScheme = false;
            }
         } else if (fragmentStart == -1) {
            fragmentStart = index + 1;
         }
      }

      // Each end falls back to the next delimiter or the string end: the query stops before '#',
      // and the path stops before '?' or '#'.
      int queryEnd = Math.min(fragmentStart == -1 ? Integer.MAX_VALUE : fragmentStart - 1, data.length());
      int pathEnd = Math.min(queryStart == -1 ? Integer.MAX_VALUE : queryStart - 1, queryEnd);
      String scheme;
      String authority;
      if (authorityStart != -1) {
         scheme = data.substring(0, schemeEnd);
         // The authority stops at the path start if one was found, otherwise where the path would
         // end.
         authority = data.substring(authorityStart, Math.min(pathStart != -1 ? pathStart : Integer.MAX_VALUE, pathEnd));
      } else {
         authority = null;
         scheme = null;
      }

      String path;
      if (pathStart != -1) {
         path = data.substring(pathStart, pathEnd);
      } else {
         path = null;
      }

      String query;
      if (queryStart != -1) {
         query = data.substring(queryStart, queryEnd);
      } else {
         query = null;
      }

      String fragment;
      if (fragmentStart != -1) {
         fragment = data.substring(fragmentStart, data.length());
      } else {
         fragment = null;
      }

      // Scratch buffer shared by all components; decoding never writes more than three bytes per character.
      byte[] buffer = new byte[Math.max(0,
              Math.max(lengthOrZero(scheme), Math.max(lengthOrZero(authority), Math.max(lengthOrZero(path), Math.max(lengthOrZero(query), lengthOrZero(fragment))))) * 3)];
      // Each non-null part is decoded separately; a null part stays null.
      return new StringBundle(data, separator,
              scheme != null ? percentDecode(scheme, buffer) : null,
              authority != null ? percentDecode(authority, buffer) : null,
              path != null ? percentDecode(path, buffer) : null,
              query != null ? percentDecode(query, buffer) : null,
              fragment != null ? percentDecode(fragment, buffer) : null);
   }

   public static final String assemble(String scheme, String authority, String path, String query, String fragment) {
      StringBuilder builder = new StringBuilder();
      if (scheme != null) {
         builder.append(scheme);
         builder.append(':');
      }

      if (authority != null) {
         builder.append("//");
         builder.append(authority);
      }

      if (path != null) {
         builder.append(path);
      }

      if (query != null) {
         builder.append('?');
         builder.append(query);
      }

      if (fragment != null) {
         builder.append('#');
         builder.append(fragment);
      }

      return builder.toString();
   }

   /**
    * Mask bits 1, 2, 4, 8 and 16 null the scheme, authority, path, query and fragment in that
    * order, and bit 32 swaps in the shared default separator.
    */
   public static StringBundle fromPartsDefault(String scheme, String authority, String path, String query, String fragment, String separator, int mask, Object unused) {
      if ((mask & 1) != 0) {
         scheme = null;
      }

      if ((mask & 2) != 0) {
         authority = null;
      }

      if ((mask & 4) != 0) {
         path = null;
      }

      if ((mask & 8) != 0) {
         query = null;
      }

      if ((mask & 16) != 0) {
         fragment = null;
      }

      if ((mask & 32) != 0) {
         separator = okio.Oo0.〇〇;
      }

      return fromParts(scheme, authority, path, query, fragment, separator);
   }

   // Rejoins the non-empty path segments, keeping a leading separator if the path had one.
   public static final String pathString(StringBundle uri) {
      List segments = pathSegments(uri);
      // Returns null when no non-empty segment exists, so a path of "/" gives null.
      if (segments.isEmpty()) {
         return null;
      } else {
         String path = uri.getDescription();
         // The title is both the prefix test and the joiner: description "/a//b/" with title "/"
         // becomes "/a/b".
         String prefix = StringExtensions.startsWith(path, uri.getTitle(), false, 2, null) ? uri.getTitle() : "";
         String separator = uri.getTitle();
         return CollectionExtensions.joinToString$default((Iterable)segments, separator, prefix, null, 0, null, null, 60, null);
      }
   }

   public static final int lengthOrZero(String value) {
      if (value != null) {
         return value.length();
      }

      return 0;
   }

   /**
    * Turns each valid %XX escape into one byte and copies every other character as its UTF-8 bytes
    * into buffer, then decodes the bytes written: "a%20b" gives "a b". buffer must hold at least
    * three bytes per input character.
    */
   public static final String percentDecode(String encoded, byte[] buffer) {
      int length = encoded.length();
      int index = 0;
      // An escape needs two characters after '%', so a '%' in either of the last two positions is
      // never decoded.
      int limit = Math.max(0, length - 2);
      int written = 0;

      while (true) {
         if (index >= limit) {
            // Past limit, if every character so far produced exactly one byte and the string has
            // no '%', the input is returned unchanged without decoding.
            if (index == written && encoded.indexOf('%') < 0) {
               return encoded;
            }

            // Between limit and length the loop falls through and copies the last one or two
            // characters plainly.
            if (index >= length) {
               return StringExtensions.decodeToString(buffer, 0, written, false, 5, null);
            }
         } else if (encoded.charAt(index) == '%') {
            try {
               buffer[written] = (byte)Integer.parseInt(encoded.substring(index + 1, index + 3), CharacterUtils.checkRadix(16));
               written++;
               index += 3;
               continue;
            } catch (NumberFormatException e) {
               // Not a valid escape; the '%' is copied as is.
            }
         }

         // codePointAt and charCount keep a surrogate pair together, so it is encoded as one
         // four-byte character.
         int end = index + Character.charCount(encoded.codePointAt(index));
         byte[] bytes = encoded.substring(index, end).getBytes(StandardCharsets.UTF_8);
         System.arraycopy(bytes, 0, buffer, written, bytes.length);
         written += bytes.length;
         index = end;
      }
   }

   /**
    * Every separator occurrence is replaced by '/' before scanning, but original is kept for
    * parse's "//" and equality checks.
    */
   public static final StringBundle resolve(String uriString, String separator) {
      String original = uriString;
      if (!EqualityUtils.areEqual(separator, "/")) {
         uriString = StringExtensions.replace$default(uriString, separator, "/", false, 4, null);
      }

      return parse(uriString, original, separator);
   }
}
