/*
 * Converts between objects and JSON text through one shared Gson instance built in the static
 * initializer, which pretty-prints, writes null fields and serializes complex map keys. The two
 * registered adapters make JSON null read as "" for every String and as BigDecimal.ZERO for every
 * BigDecimal, and let JSON booleans fill String fields. toJson and both fromJson overloads never
 * throw: they print the stack trace and return null, so callers must treat null as "absent or
 * failed". Every method brackets its body with paired trace enter and exit calls, which must stay
 * balanced on each return and throw path.
 */
package com.solnorix.host.client.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.tencent.matrix.trace.core.AppMethodBeat;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;

public final class GsonUtils {

    // ----------------------------
    // 自定义解析器
    // ----------------------------

    /**
     * JSON 中的 null 读成空字符串，布尔值读成对应的字符串。
     **/
    public static final TypeAdapter<String> stringAdapter = new TypeAdapter<String>() {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            AppMethodBeat.i(5786);
            AppMethodBeat.i(652641);
            out.value(value);
            AppMethodBeat.o(652641);
            AppMethodBeat.o(5786);
        }

        @Override
        public String read(JsonReader reader) throws IOException {
            AppMethodBeat.i(5785);
            AppMethodBeat.i(652638);
            // peek only inspects the next token, so a NULL must still be consumed with nextNull or
            // the reader would not advance past it.
            JsonToken peek = reader.peek();
            if (peek == JsonToken.NULL) {
                reader.nextNull();
                AppMethodBeat.o(652638);
                AppMethodBeat.o(5785);
                return "";
            } else if (peek == JsonToken.BOOLEAN) {
                // A JSON true becomes the String "true", so a server sending a flag where text is
                // expected still parses.
                String value = Boolean.toString(reader.nextBoolean());
                AppMethodBeat.o(652638);
                AppMethodBeat.o(5785);
                return value;
            }
            // nextString also accepts bare numbers and returns their text, so 12.50 reads as
            // "12.50"; an object or array here makes it throw IllegalStateException.
            String value = reader.nextString();
            AppMethodBeat.o(652638);
            AppMethodBeat.o(5785);
            return value;
        }
    };
    // JSON 中的 null 读成 BigDecimal.ZERO
    public static final TypeAdapter<BigDecimal> bigDecimalAdapter = new TypeAdapter<BigDecimal>() {
        @Override
        public BigDecimal read(JsonReader in) throws IOException {
            AppMethodBeat.i(5777);
            AppMethodBeat.i(651064);
            // Only an explicit JSON null reaches this branch; a key missing from the JSON never
            // calls the adapter, so that field keeps whatever the constructor set.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                AppMethodBeat.o(651064);
                AppMethodBeat.o(5777);
                return BigDecimal.ZERO;
            }
            try {
                // Reading the token as text keeps the exact digits and scale: both "3.10" and 3.10
                // give a BigDecimal of 3.10, which a detour through double could alter.
                BigDecimal result = new BigDecimal(in.nextString());
                AppMethodBeat.o(651064);
                AppMethodBeat.o(5777);
                return result;
            } catch (NumberFormatException e) {
                AppMethodBeat.o(651064);
                AppMethodBeat.o(5777);
                throw new JsonSyntaxException(e);
            }
        }

        @Override
        public void write(JsonWriter out, BigDecimal value) throws IOException {
            AppMethodBeat.i(5778);
            AppMethodBeat.i(651065);
            out.value(value);
            AppMethodBeat.o(651065);
            AppMethodBeat.o(5778);
        }
    };

    /**
     * Assigned once in the static block and shared by all callers; a Gson instance can be used
     * from several threads at once.
     */
    private static Gson gson;

    static {
        AppMethodBeat.i(5784);
        AppMethodBeat.i(652471);
        // enableComplexMapKeySerialization writes maps whose keys are objects as arrays of
        // key/value pairs instead of calling toString on each key.
        gson = new GsonBuilder()
                .enableComplexMapKeySerialization()
                .serializeNulls()// 将值为null的属性也输出到json字符串中
                .setPrettyPrinting() // 格式化输出Json内容，便于阅读
                .registerTypeAdapter(String.class, stringAdapter)
                .registerTypeAdapter(BigDecimal.class, bigDecimalAdapter)
                .create();
        AppMethodBeat.o(652471);
        AppMethodBeat.o(5784);
    }

    /**
     * Any exception from Gson is printed and swallowed, so a null result means serialization
     * failed; a null argument yields the text "null".
     */
    public static String toJson(Object obj) {
        AppMethodBeat.i(5781);
        AppMethodBeat.i(652467);
        String result = null;
        try {
            result = gson.toJson(obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(652467);
        AppMethodBeat.o(5781);
        return result;
    }

    /**
     * Empty or null input returns null before any parsing, and scalar targets skip Gson and parse
     * the raw text directly.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        AppMethodBeat.i(5782);
        AppMethodBeat.i(652469);
        if (TextUtils.isEmpty(json)) {
            AppMethodBeat.o(652469);
            AppMethodBeat.o(5782);
            return null;
        }
        try {
            // The text is returned untouched, so a quoted JSON string such as "\"abc\"" keeps its
            // quotes.
            if (String.class.equals(type)) {
                AppMethodBeat.o(652469);
                AppMethodBeat.o(5782);
                return (T) json;
            }
            if (Void.class.equals(type)) {
                AppMethodBeat.o(652469);
                AppMethodBeat.o(5782);
                return null;
            }
            if (Boolean.class.equals(type) || boolean.class.equals(type)) {
                // Boolean.valueOf is true only for "true" in any letter case, so "1" or "yes"
                // gives false rather than an error.
                T result = (T) Boolean.valueOf(json);
                AppMethodBeat.o(652469);
                AppMethodBeat.o(5782);
                return result;
            }
            if (Integer.class.equals(type) || int.class.equals(type)) {
                // "42" gives 42, while "4.2" or "abc" throws NumberFormatException, which the
                // general catch below turns into a null result.
                T result = (T) Integer.valueOf(json);
                AppMethodBeat.o(652469);
                AppMethodBeat.o(5782);
                return result;
            }
            if (Long.class.equals(type) || long.class.equals(type)) {
                T result = (T) Long.valueOf(json);
                AppMethodBeat.o(652469);
                AppMethodBeat.o(5782);
                return result;
            }
            if (Float.class.equals(type) || float.class.equals(type)) {
                T result = (T) Float.valueOf(json);
                AppMethodBeat.o(652469);
                AppMethodBeat.o(5782);
                return result;
            }
            if (Double.class.equals(type) || double.class.equals(type)) {
                T result = (T) Double.valueOf(json);
                AppMethodBeat.o(652469);
                AppMethodBeat.o(5782);
                return result;
            }
            // Every other class goes through Gson, so the String and BigDecimal adapters apply to
            // its fields.
            T result = gson.fromJson(json, type);
            AppMethodBeat.o(652469);
            AppMethodBeat.o(5782);
            return result;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(652469);
        AppMethodBeat.o(5782);
        return null;
    }

    /**
     * Same rules as the Class overload, but accepts any Type, such as a parameterized list type;
     * such a type never equals a plain Class, so it always goes to Gson.
     */
    public static <T> T fromJson(String json, Type type) {
        AppMethodBeat.i(5783);
        AppMethodBeat.i(652470);
        if (TextUtils.isEmpty(json)) {
            AppMethodBeat.o(652470);
            AppMethodBeat.o(5783);
            return null;
        }
        try {
            if (String.class.equals(type)) {
                AppMethodBeat.o(652470);
                AppMethodBeat.o(5783);
                return (T) json;
            }
            if (Void.class.equals(type)) {
                AppMethodBeat.o(652470);
                AppMethodBeat.o(5783);
                return null;
            }
            if (Boolean.class.equals(type) || boolean.class.equals(type)) {
                T result = (T) Boolean.valueOf(json);
                AppMethodBeat.o(652470);
                AppMethodBeat.o(5783);
                return result;
            }
            if (Integer.class.equals(type) || int.class.equals(type)) {
                T result = (T) Integer.valueOf(json);
                AppMethodBeat.o(652470);
                AppMethodBeat.o(5783);
                return result;
            }
            if (Long.class.equals(type) || long.class.equals(type)) {
                T result = (T) Long.valueOf(json);
                AppMethodBeat.o(652470);
                AppMethodBeat.o(5783);
                return result;
            }
            if (Float.class.equals(type) || float.class.equals(type)) {
                T result = (T) Float.valueOf(json);
                AppMethodBeat.o(652470);
                AppMethodBeat.o(5783);
                return result;
            }
            if (Double.class.equals(type) || double.class.equals(type)) {
                T result = (T) Double.valueOf(json);
                AppMethodBeat.o(652470);
                AppMethodBeat.o(5783);
                return result;
            }
            T result = gson.fromJson(json, type);
            AppMethodBeat.o(652470);
            AppMethodBeat.o(5783);
            return result;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(652470);
        AppMethodBeat.o(5783);
        return null;
    }

}
