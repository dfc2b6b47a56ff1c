/*
 * Builds explicit intents for an activity class and copies kotlin Pair arguments into them as
 * extras, choosing the putExtra overload from each value's runtime type. startActivity builds the
 * intent with createIntent and starts it from the given context. createIntent calls putExtras only
 * when at least one pair is given.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

public abstract class IntentLauncher {
    /**
     * The intent targets activityClass directly; a call through startActivity with no pairs passes
     * an empty array here, not null.
     */
    public static final Intent createIntent(Context activity, Class<?> activityClass, Pair<String, ? extends Object>[] args) {
        Intent intent = new Intent((Context) activity, (Class<?>) activityClass);
        boolean isEmpty = args.length == 0;
        if (isEmpty) {
            // Without pairs the intent is returned without extras.
        } else {
            putExtras(intent, (Pair<String, ? extends Object>[]) args);
        }
        return intent;
    }

    /**
     * The pairs are passed on unchanged, so their order decides which value wins when two pairs
     * share a key.
     */
    public static final void startActivity(Context activity, Class<?> activityClass, Pair<String, ? extends Object>... args) {
        Context context = (Context) activity;
        context.startActivity(createIntent(context, activityClass, args));
    }

    /**
     * Each pair's first element becomes the key, and pairs are applied in array order, so a later
     * pair with the same key replaces an earlier one.
     */
    public static final void putExtras(Intent intent, Pair<String, ? extends Object>[] args) {
        int i = args.length;
        for (int j = 0; j < i; j++) {
            Pair<String, ? extends Object> it = args[j];
            Object second = it.getSecond();
            // A null value is stored through the Serializable overload, so the key is present with
            // a null value.
            if (second == null) {
                intent.putExtra(it.getFirst(), (Serializable) null);
            } else if (second instanceof Integer) {
                // Boxed numbers, chars and booleans are unboxed to the primitive overloads, so a
                // reader gets them with getIntExtra, getLongExtra and the like.
                intent.putExtra(it.getFirst(), ((Number) second).intValue());
            } else if (second instanceof Long) {
                intent.putExtra(it.getFirst(), ((Number) second).longValue());
            } else if (second instanceof CharSequence) {
                intent.putExtra(it.getFirst(), (CharSequence) second);
            } else if (second instanceof String) {
                intent.putExtra(it.getFirst(), (String) second);
            } else if (second instanceof Float) {
                intent.putExtra(it.getFirst(), ((Number) second).floatValue());
            } else if (second instanceof Double) {
                intent.putExtra(it.getFirst(), ((Number) second).doubleValue());
            } else if (second instanceof Character) {
                intent.putExtra(it.getFirst(), ((Character) second).charValue());
            } else if (second instanceof Short) {
                intent.putExtra(it.getFirst(), ((Number) second).shortValue());
            } else if (second instanceof Boolean) {
                intent.putExtra(it.getFirst(), ((Boolean) second).booleanValue());
            } else if (second instanceof Serializable) {
                intent.putExtra(it.getFirst(), (Serializable) second);
            } else if (second instanceof Bundle) {
                intent.putExtra(it.getFirst(), (Bundle) second);
            } else if (second instanceof Parcelable) {
                intent.putExtra(it.getFirst(), (Parcelable) second);
            } else if (second instanceof Object[]) {
                Object[] second2 = (Object[]) second;
                if (second2 instanceof CharSequence[]) {
                    intent.putExtra(it.getFirst(), (Serializable) second);
                } else if (second2 instanceof String[]) {
                    intent.putExtra(it.getFirst(), (Serializable) second);
                } else if (second2 instanceof Parcelable[]) {
                    intent.putExtra(it.getFirst(), (Serializable) second);
                }
            } else if (second instanceof int[]) {
                intent.putExtra(it.getFirst(), (int[]) second);
            } else if (second instanceof long[]) {
                intent.putExtra(it.getFirst(), (long[]) second);
            } else if (second instanceof float[]) {
                intent.putExtra(it.getFirst(), (float[]) second);
            } else if (second instanceof double[]) {
                intent.putExtra(it.getFirst(), (double[]) second);
            } else if (second instanceof char[]) {
                intent.putExtra(it.getFirst(), (char[]) second);
            } else if (second instanceof short[]) {
                intent.putExtra(it.getFirst(), (short[]) second);
            } else if (second instanceof boolean[]) {
                intent.putExtra(it.getFirst(), (boolean[]) second);
            }
        }
    }

}
