package unnamed;

import com.google.gson.TypeAdapterFactory;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampTypeAdapter extends fj {


    /**
     * Handles exactly Timestamp.class. Any other type returns null, so Gson moves on to its other
     * factories.
     */
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public fj O8〇oO8〇88(AdapterProvider provider, nj typeToken) {
            if (typeToken.〇O8() == Timestamp.class) {
                // Reuses whatever adapter handles Date, so timestamps are written and read in the
                // same format as dates.
                fj delegate = provider.getAdapter(Date.class);

                return new TimestampTypeAdapter(delegate);
            }
            return null;
        }
    };
    public final fj delegateAdapter;

    public TimestampTypeAdapter(fj delegateAdapter) {
        super();
        this.delegateAdapter = delegateAdapter;
    }

    public void writeTimestamp(u300700000u3007 out, Timestamp value) {
        delegateAdapter.〇o0〇o0(out, value);
    }

    /**
     * Writes one JSON value (an array, object, string, number, boolean or null)
     * for {@code value}.
     *
     * @param value the Java object to write. May be null.
     */
    @Override
    public void 〇o0〇o0(u300700000u3007 out, Object value) {
        // A null value passes the cast; any non-Timestamp value throws ClassCastException.
        writeTimestamp(out, (Timestamp) value);
    }

    /**
     * Reads one JSON value (an array, object, string, number, boolean or null)
     * and converts it to a Java object. Returns the converted object.
     *
     * @return the converted Java object. May be null.
     */
    @Override
    public Timestamp 〇Ooo(u300780O80 in) {
        Date date = (Date) delegateAdapter.〇Ooo(in);
        if (date != null) {
            // Rebuilt from epoch milliseconds. A JSON null stays null.
            return new Timestamp(date.getTime());
        } else {
            return null;
        }
    }
}
