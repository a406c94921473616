/*
 * Wraps another SharedPreferences and encrypts only the string values written through the editor
 * that createEditor returns. Each such value is stored as Base64 of a fresh 16-byte IV followed by
 * the AES-CBC ciphertext, under a key fixed by the package name and the device's ANDROID_ID;
 * getString splits and decrypts it. Every other read, every write through edit(), string sets and
 * listeners pass straight to the wrapped preferences, so both kinds of value share one file.
 */
package net.welravia.library.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences over a wrapped file. The editor from createEditor() stores string values
 * encrypted (AES, with a key derived from the app and the device), and getString reads them back.
 * Keys, booleans and ints stay plain, as does anything written through edit(), so that a settings
 * screen can share the file.
 */
public class EncryptedPreferences implements SharedPreferences {

    private static final String CIPHER = "AES/CBC/PKCS5Padding";

    private final SharedPreferences preferences;
    /**
     * Derived the same way on each construction, so values written earlier by the same app on the
     * same device decrypt later; under another ANDROID_ID they read as defaults.
     */
    private final SecretKeySpec key;

    public EncryptedPreferences(Context context, SharedPreferences preferences) {
        this.preferences = preferences;
        String seed = context.getPackageName() + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            // Keeps the first 16 of SHA-256's 32 bytes, giving an AES-128 key.
            key = new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
        } catch (Exception e) {
            // The final key must be set, so a missing SHA-256 or AES provider fails construction
            // outright.
            throw new IllegalStateException(e);
        }
    }

    private String encrypt(String value) {
        try {
            byte[] iv = new byte[16];
            // A new random IV on each call makes the same value encrypt differently each time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = Arrays.copyOf(iv, iv.length + data.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            // Worked size: the 9 bytes of "TESTTOKEN" pad to one 16-byte block; with the 16-byte
            // IV that makes 32 bytes, which NO_WRAP Base64 writes as 44 characters with no line
            // breaks.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A value that was not written encrypted reads as the default.
     */
    @Override
    public String getString(String name, String defValue) {
        String stored = preferences.getString(name, null);
        // An absent key returns the default without any decoding.
        if (stored == null) return defValue;
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(CIPHER);
            // The first 16 bytes are the IV and the rest the ciphertext. Input that is not Base64,
            // is shorter than 16 bytes or was written under another key throws and lands in the
            // catch.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return defValue;
        }
    }

    public Editor createEditor() {
        return new EncryptedEditor(preferences.edit());
    }

    @Override
    public Editor edit() {
        // Strings put through this plain editor are stored as written, so this class's getString
        // cannot read them.
        return preferences.edit();
    }

    @Override
    public Map<String, ?> getAll() {
        // String values come back as their stored Base64 text, not decrypted.
        return preferences.getAll();
    }

    @Override
    public Set<String> getStringSet(String name, Set<String> defValues) {
        return preferences.getStringSet(name, defValues);
    }

    @Override
    public int getInt(String name, int defValue) {
        return preferences.getInt(name, defValue);
    }

    @Override
    public long getLong(String name, long defValue) {
        return preferences.getLong(name, defValue);
    }

    @Override
    public float getFloat(String name, float defValue) {
        return preferences.getFloat(name, defValue);
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        return preferences.getBoolean(name, defValue);
    }

    @Override
    public boolean contains(String name) {
        return preferences.contains(name);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Encrypts string values on their way into the wrapped editor.
     */
    private class EncryptedEditor implements Editor {

        private final Editor editor;

        EncryptedEditor(Editor editor) {
            this.editor = editor;
        }

        @Override
        public Editor putString(String name, String value) {
            // A null value stays null, which the wrapped editor treats as removing the key.
            editor.putString(name, value == null ? null : encrypt(value));
            // Returning this rather than the wrapped editor keeps later chained putString calls
            // encrypting.
            return this;
        }

        @Override
        public Editor putStringSet(String name, Set<String> values) {
            editor.putStringSet(name, values);
            return this;
        }

        @Override
        public Editor putInt(String name, int value) {
            editor.putInt(name, value);
            return this;
        }

        @Override
        public Editor putLong(String name, long value) {
            editor.putLong(name, value);
            return this;
        }

        @Override
        public Editor putFloat(String name, float value) {
            editor.putFloat(name, value);
            return this;
        }

        @Override
        public Editor putBoolean(String name, boolean value) {
            editor.putBoolean(name, value);
            return this;
        }

        @Override
        public Editor remove(String name) {
            editor.remove(name);
            return this;
        }

        @Override
        public Editor clear() {
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            // Nothing reaches the file until commit or apply runs on the wrapped editor.
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
