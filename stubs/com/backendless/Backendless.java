// Stand-in for the Backendless client (com.backendless:backendless) and its hosted server, which
// can't be reached here. Only the members Adp calls. Each table is a JSON file named after the
// class, in the folder named by the system property backendless.dir (target/backendless when it
// is unset). A call answers at once, on the calling thread.
package com.backendless;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.backendless.async.callback.AsyncCallback;
import com.backendless.exceptions.BackendlessFault;
import com.backendless.persistence.BackendlessDataQuery;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Backendless {
    public static final PersistenceService Persistence = new PersistenceService();
    private static Context sContext;

    /**
     * Only the context is kept. The Backendless client uses the application id, secret key and
     * version to reach and authenticate with its server, and this ignores them.
     */
    public static void initApp(Context context, String applicationId, String secretKey, String version) {
        sContext = context;
    }

    public static final class PersistenceService {
        public <E> DataStore<E> of(Class<E> entityClass) {
            return new DataStore<>(entityClass);
        }
    }

    public static final class DataStore<E> {
        // One comparison: a column, an operator, and a number or a single-quoted string.
        private static final Pattern CONDITION =
                Pattern.compile("(\\w+)\\s*(<=|>=|!=|=|<|>)\\s*('[^']*'|-?\\d+(?:\\.\\d+)?)");
        private final Class<E> mClass;
        private final Gson mGson = new Gson();

        private DataStore(Class<E> entityClass) {
            mClass = entityClass;
        }

        public void find(BackendlessDataQuery query, AsyncCallback<BackendlessCollection<E>> callback) {
            List<E> found = new ArrayList<>();
            try {
                checkReachable();
                // Only comparisons joined by AND are understood, and anything else reaches the
                // callback as a fault. The Backendless server also accepts OR, LIKE, IN and other
                // SQL-style conditions.
                List<Matcher> conditions = parse(query.getWhereClause());
                for (JsonElement row : read()) {
                    if (found.size() < query.getPageSize() && matches(row.getAsJsonObject(), conditions)) {
                        found.add(mGson.fromJson(row, mClass));
                    }
                }
            } catch (IOException | RuntimeException e) {
                callback.handleFault(new BackendlessFault(e.toString()));
                return;
            }
            callback.handleResponse(new BackendlessCollection<>(found));
        }

        public void save(E entity, AsyncCallback<E> callback) {
            JsonObject row = mGson.toJsonTree(entity).getAsJsonObject();
            try {
                checkReachable();
                // Only objectId is filled in, while the Backendless server also sets system
                // columns such as created and ownerId on a saved object.
                if (!row.has("objectId")) row.addProperty("objectId", UUID.randomUUID().toString());
                JsonArray rows = read();
                JsonArray stored = new JsonArray();
                for (JsonElement old : rows) {
                    if (!row.get("objectId").equals(old.getAsJsonObject().get("objectId"))) stored.add(old);
                }
                stored.add(row);
                File file = file();
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), mGson.toJson(stored).getBytes(StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                callback.handleFault(new BackendlessFault(e.toString()));
                return;
            }
            callback.handleResponse(mGson.fromJson(row, mClass));
        }

        private File file() {
            return new File(System.getProperty("backendless.dir", "target/backendless"),
                    mClass.getSimpleName() + ".json");
        }

        private JsonArray read() throws IOException {
            File file = file();
            if (!file.exists()) return new JsonArray();
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonArray();
        }

        private static List<Matcher> parse(String where) {
            List<Matcher> conditions = new ArrayList<>();
            for (String part : where.trim().split("(?i)\\s+AND\\s+")) {
                Matcher condition = CONDITION.matcher(part.trim());
                if (!condition.matches()) {
                    throw new IllegalArgumentException("Can't parse where clause: " + where);
                }
                conditions.add(condition);
            }
            return conditions;
        }

        private static boolean matches(JsonObject row, List<Matcher> conditions) {
            for (Matcher condition : conditions) {
                JsonElement value = row.get(condition.group(1));
                String literal = condition.group(3);
                if (value == null || !value.isJsonPrimitive()) return false;
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                int compared;
                if (literal.startsWith("'")) {
                    compared = primitive.getAsString().compareTo(literal.substring(1, literal.length() - 1));
                } else if (primitive.isNumber()) {
                    compared = Double.compare(primitive.getAsDouble(), Double.parseDouble(literal));
                } else {
                    return false;
                }
                switch (condition.group(2)) {
                    case "<=": if (compared > 0) return false; break;
                    case ">=": if (compared < 0) return false; break;
                    case "<": if (compared >= 0) return false; break;
                    case ">": if (compared <= 0) return false; break;
                    case "!=": if (compared == 0) return false; break;
                    default: if (compared != 0) return false;
                }
            }
            return true;
        }

        // The hosted server is reached over the device's network.
        private static void checkReachable() {
            if (sContext == null) throw new IllegalStateException("Backendless.initApp was not called");
            ConnectivityManager manager =
                    (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                throw new IllegalStateException("No connected network: the server can't be reached");
            }
        }
    }
}
