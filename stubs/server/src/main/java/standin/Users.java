/*
 * Every method that reads or changes accounts or staleTokens holds the instance lock. signIn moves
 * the account's old token into staleTokens, which Call.user checks before byToken, so an old token
 * is refused rather than treated as unknown. nextId returns one more than the highest big_user_id,
 * at least 10001, and needs every account to carry one.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The backend stand-in's accounts: those of the seed files ("users") and those registered since, in
 * memory. A seed account's "password" is kept as "password_md5", as the app sends md5(password).
 * Each sign-in gives the account a new token; a request with an earlier one is answered with code
 * 1001 (signed in on another device).
 */
public final class Users {
    private final List<JsonObject> accounts = new ArrayList<>();
    private final Set<String> staleTokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    public synchronized void add(JsonObject user) {
        if (user.has("password")) user.addProperty("password_md5", md5(user.remove("password").getAsString()));
        accounts.add(user);
    }

    /** the first account whose field has this (non-empty) value */
    public synchronized JsonObject byField(String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject user : accounts) {
            JsonElement own = user.get(field);
            if (own != null && own.isJsonPrimitive() && own.getAsString().equals(value)) return user;
        }
        return null;
    }

    /** how many accounts pass the test (e.g. those that follow a user) */
    public synchronized int count(Predicate<JsonObject> test) {
        int count = 0;
        for (JsonObject user : accounts) if (test.test(user)) count++;
        return count;
    }

    /** every account, the seed's first */
    public synchronized List<JsonObject> all() {
        return new ArrayList<>(accounts);
    }

    public JsonObject byToken(String token) {
        return byField("token", token);
    }

    /** signs the account in with a new token, which makes its previous one stale */
    public synchronized String signIn(JsonObject user) {
        if (user.has("token")) staleTokens.add(user.get("token").getAsString());
        String token = code(32, 16);
        user.addProperty("token", token);
        return token;
    }

    public synchronized boolean isStale(String token) {
        return staleTokens.contains(token);
    }

    /** the next free number for a new account's big_user_id */
    public synchronized String nextId() {
        long max = 10000;
        for (JsonObject user : accounts) max = Math.max(max, user.get("big_user_id").getAsLong());
        return String.valueOf(max + 1);
    }

    /** random digits (radix 10) or hex digits (16) */
    public String code(int length, int radix) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(Character.forDigit(random.nextInt(radix), radix));
        return code.toString();
    }

    /** lower-case hex MD5 of the UTF-8 text */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        }
    }
}
