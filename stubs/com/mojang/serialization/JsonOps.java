// Stand-in for DataFixerUpper's JsonOps.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.stream.Stream;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    public JsonElement emptyMap() { return new JsonObject(); }
    public JsonElement createNumeric(Number value) { return new JsonPrimitive(value); }
    public JsonElement createString(String value) { return new JsonPrimitive(value); }
    public JsonElement createList(Stream<JsonElement> input) { return input.collect(JsonArray::new, JsonArray::add, JsonArray::addAll); }

    private static <R> DataResult<R> result(R value, Object input) {
        return value != null ? DataResult.success(value) : DataResult.error(() -> "Unexpected " + input);
    }

    public DataResult<Number> getNumberValue(JsonElement input) {
        // Booleans are refused here; DataFixerUpper's JsonOps reads them as 1 or 0.
        return result(input instanceof JsonPrimitive p && p.isNumber() ? p.getAsNumber() : null, input);
    }

    public DataResult<String> getStringValue(JsonElement input) {
        return result(input instanceof JsonPrimitive p && p.isString() ? p.getAsString() : null, input);
    }

    public DataResult<Stream<JsonElement>> getStream(JsonElement input) { return result(input instanceof JsonArray a ? a.asList().stream() : null, input); }
    public DataResult<JsonElement> get(JsonElement input, String key) { return result(input instanceof JsonObject o ? o.get(key) : null, key); }

    public DataResult<JsonElement> mergeToMap(JsonElement map, JsonElement key, JsonElement value) {
        // A non-object map throws here; DataFixerUpper's JsonOps returns an error result instead.
        JsonObject merged = map.getAsJsonObject().deepCopy();
        merged.add(key.getAsString(), value);
        return DataResult.success(merged);
    }
}
