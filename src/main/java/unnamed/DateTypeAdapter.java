/*
 * Converts java.sql.Date values to and from JSON strings for Gson, using an abbreviated month
 * name, then the day, a comma and a four-digit year. FACTORY is what gets registered with Gson. It
 * hands out a fresh adapter for that exact date class. The write path casts to Date and formats
 * through writeDate, and read parses back into milliseconds. Both paths lock the instance because
 * they share one SimpleDateFormat, which is not thread-safe.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateTypeAdapter extends TypeAdapter {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @Override
    public TypeAdapter create(Gson adapterProvider, TypeToken typeToken) {
      // Compares the raw type by identity, so subclasses and java.util.Date get null and Gson
      // falls back to other adapters.
      return typeToken.getRawType() == Date.class ? new DateTypeAdapter() : null;
    }
  };
  /**
   * Uses the default locale, so the month names written and accepted depend on the device setting.
   */
  public final DateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

  public DateTypeAdapter() {
  }

  public synchronized void writeDate(JsonWriter out, Date value) throws IOException {
    out.value(value == null ? null : this.dateFormat.format(value));
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    writeDate(out, (Date) value);
  }

  @Override
  public Date read(JsonReader in) throws IOException {
    synchronized (this) {
      // A JSON null token is consumed and read as a null Date, matching writeDate, which writes
      // null for a null value.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      } else {
        try {
          // Input that does not fit the pattern raises ParseException, which is rethrown as Gson's
          // JsonSyntaxException.
          long millis = this.dateFormat.parse(in.nextString()).getTime();
          return new Date(millis);
        } catch (ParseException e) {
          throw new JsonSyntaxException(e);
        }
      }
    }
  }
}
