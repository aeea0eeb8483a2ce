/*
 * Encrypts and decrypts files and strings with AES. Files go through CipherTask, an AsyncTask with
 * a progress dialog, or through the blocking cipher method. Both write a 16-byte random salt, then
 * the 32-byte SHA-256 of the password, then AES/CBC ciphertext keyed by PBKDF2 over the password
 * and that salt; on decryption they check the stored hash before deriving the key. cipherText does
 * AES/CBC on short strings with a fixed salt and hex output, while encrypt/decrypt use a key drawn
 * from a SHA1PRNG seeded with the key string. All the CBC paths share the constant IV, iteration
 * count and key size, so changing any of them makes data written earlier undecryptable.
 */
package com.evrotec.luyenthitiengnhat.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evrotec.luyenthitiengnhat.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtils {

    /**
     * Static, so every instance sees one value; it is rewritten by anshobangoSeisei each time the
     * constructor runs and read back by ansho.
     */
    private static String anshobango;

    /**
     * PBKDF2 iteration count, shared by the file paths and cipherText; the same count must be used
     * to decrypt as was used to encrypt.
     */
    private static final int PASSWORD_ITERATION = 2048;
    /**
     * Key length in bits passed to PBEKeySpec: 256 bits gives a 32-byte key, so the SecretKeySpec
     * built from it is used as AES-256.
     */
    private static final int KEY_SIZE = 256;

    /**
     * Its 16 ASCII characters encode to 16 UTF-8 bytes, the AES block size that IvParameterSpec
     * needs for CBC. Every file and string uses this same IV, so changing it breaks decryption of
     * anything already written.
     */
    private static final String initializationVector = "1234567890!@#$%^";

    public SecurityUtils() {
        // Runs on every construction, so creating another instance resets the shared static field.
        anshobangoSeisei();
    }

    /* ANSHO */
    public String ansho(String ln) {
        // The argument is ignored; the result is whatever anshobangoSeisei last stored in the
        // static field.
        return anshobango;
    }

    public static void generateAnsho() {
    }

    /*
     * @Return: password for enctyprment source SecurityCode
     */
    private static String getPasswordUsingEnctyprTruePassword() {
        // Builds a fixed password one character at a time; getSecurityCode passes it to cipherText
        // as the PBKDF2 password.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append('1');
        stringBuffer.append('2');
        stringBuffer.append('3');
        stringBuffer.append('4');
        stringBuffer.append('5');
        stringBuffer.append('6');
        stringBuffer.append('7');
        stringBuffer.append('8');
        return stringBuffer.toString();
    }

    public static String getSecurityCode() {
        // Passes encrypt=false, so cipherText treats the getSecurity text as hex ciphertext and
        // returns the UTF-8 plaintext, or null if any step throws.
        return SecurityUtils.cipherText(getSecurity(), getPasswordUsingEnctyprTruePassword(), false);
    }

    private static String getSecurity() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append('a');
        stringBuffer.append('6');
        stringBuffer.append('a');
        stringBuffer.append('3');
        stringBuffer.append('6');
        stringBuffer.append('6');
        stringBuffer.append('8');
        stringBuffer.append('b');
        stringBuffer.append('2');
        stringBuffer.append('7');
        stringBuffer.append('1');
        stringBuffer.append('1');
        stringBuffer.append('9');
        stringBuffer.append('a');
        stringBuffer.append('2');
        stringBuffer.append('b');
        stringBuffer.append('d');
        stringBuffer.append('3');
        stringBuffer.append('8');
        stringBuffer.append('a');
        stringBuffer.append('f');
        stringBuffer.append('d');
        stringBuffer.append('e');
        stringBuffer.append('b');
        stringBuffer.append('9');
        stringBuffer.append('9');
        stringBuffer.append('0');
        stringBuffer.append('c');
        stringBuffer.append('4');
        stringBuffer.append('7');
        stringBuffer.append('3');
        stringBuffer.append('0');
        stringBuffer.append('8');
        stringBuffer.append('b');
        stringBuffer.append('a');
        stringBuffer.append('a');
        stringBuffer.append('d');
        stringBuffer.append('0');
        stringBuffer.append('2');
        stringBuffer.append('c');
        stringBuffer.append('f');
        stringBuffer.append('a');
        stringBuffer.append('f');
        stringBuffer.append('f');
        stringBuffer.append('d');
        stringBuffer.append('e');
        stringBuffer.append('a');
        stringBuffer.append('d');
        stringBuffer.append('e');
        stringBuffer.append('e');
        stringBuffer.append('a');
        stringBuffer.append('f');
        stringBuffer.append('d');
        stringBuffer.append('0');
        stringBuffer.append('c');
        stringBuffer.append('b');
        stringBuffer.append('7');
        stringBuffer.append('9');
        stringBuffer.append('c');
        stringBuffer.append('e');
        stringBuffer.append('f');
        stringBuffer.append('b');
        stringBuffer.append('c');
        stringBuffer.append('e');
        stringBuffer.append('3');
        stringBuffer.append('d');
        stringBuffer.append('e');
        stringBuffer.append('v');
        stringBuffer.append('#');
        stringBuffer.append('c');
        stringBuffer.append('i');
        stringBuffer.append('t');
        stringBuffer.append('y');
        stringBuffer.append('#');
        stringBuffer.append('d');
        stringBuffer.append('e');
        stringBuffer.append('v');
        stringBuffer.append('#');
        stringBuffer.append('u');
        stringBuffer.append('s');
        stringBuffer.append('e');
        stringBuffer.append('r');
        stringBuffer.append('&');
        stringBuffer.append('u');
        stringBuffer.append('s');
        stringBuffer.append('e');
        stringBuffer.append('r');
        stringBuffer.toString();
        StringBuffer stringBuffer1 = new StringBuffer();
        stringBuffer1.append('n');
        stringBuffer1.append('h');
        stringBuffer1.append('#');
        stringBuffer1.append('d');
        stringBuffer1.append('e');
        stringBuffer1.append('v');
        stringBuffer1.append('#');
        stringBuffer1.append('u');
        stringBuffer1.append('s');
        stringBuffer1.append('e');
        stringBuffer1.append('r');
        stringBuffer1.append('&');
        stringBuffer1.append('u');
        stringBuffer1.append('s');
        stringBuffer1.append('e');
        stringBuffer1.append('r');
        return stringBuffer1.toString();
    }

    /**
     * Sets the static anshobango field that ansho returns; it is called only from the constructor.
     */
    private static void anshobangoSeisei() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append('a');
        stringBuffer.append('6');
        stringBuffer.append('a');
        stringBuffer.append('3');
        stringBuffer.append('6');
        stringBuffer.append('6');
        stringBuffer.append('8');
        stringBuffer.append('b');
        stringBuffer.append('2');
        stringBuffer.append('7');
        stringBuffer.append('1');
        stringBuffer.append('1');
        stringBuffer.append('9');
        stringBuffer.append('a');
        stringBuffer.append('2');
        stringBuffer.append('b');
        stringBuffer.append('d');
        stringBuffer.append('3');
        stringBuffer.append('8');
        stringBuffer.append('a');
        stringBuffer.append('f');
        stringBuffer.append('d');
        stringBuffer.append('e');
        stringBuffer.append('b');
        stringBuffer.append('9');
        stringBuffer.append('9');
        stringBuffer.append('0');
        stringBuffer.append('c');
        stringBuffer.append('4');
        stringBuffer.append('7');
        stringBuffer.append('3');
        stringBuffer.append('0');
        stringBuffer.append('8');
        stringBuffer.append('b');
        stringBuffer.append('a');
        stringBuffer.append('a');
        stringBuffer.append('d');
        stringBuffer.append('0');
        stringBuffer.append('2');
        stringBuffer.append('c');
        stringBuffer.append('f');
        stringBuffer.append('a');
        stringBuffer.append('f');
        stringBuffer.append('f');
        stringBuffer.append('d');
        stringBuffer.append('e');
        stringBuffer.append('a');
        stringBuffer.append('d');
        stringBuffer.append('e');
        stringBuffer.append('e');
        stringBuffer.append('a');
        stringBuffer.append('f');
        stringBuffer.append('d');
        stringBuffer.append('0');
        stringBuffer.append('c');
        stringBuffer.append('b');
        stringBuffer.append('7');
        stringBuffer.append('9');
        stringBuffer.append('c');
        stringBuffer.append('e');
        stringBuffer.append('f');
        stringBuffer.append('b');
        stringBuffer.append('c');
        stringBuffer.append('e');
        stringBuffer.append('3');
        stringBuffer.append('d');
        stringBuffer.append('e');
        stringBuffer.append('v');
        stringBuffer.append('#');
        stringBuffer.append('c');
        stringBuffer.append('i');
        stringBuffer.append('t');
        stringBuffer.append('y');
        stringBuffer.append('#');
        stringBuffer.append('d');
        stringBuffer.append('e');
        stringBuffer.append('v');
        stringBuffer.append('#');
        stringBuffer.append('u');
        stringBuffer.append('s');
        stringBuffer.append('e');
        stringBuffer.append('r');
        stringBuffer.append('&');
        stringBuffer.append('u');
        stringBuffer.append('s');
        stringBuffer.append('e');
        stringBuffer.append('r');
        anshobango = stringBuffer.toString();
        StringBuffer stringBuffer1 = new StringBuffer();
        stringBuffer.append('f').append('o').append('o');
        anshobango = stringBuffer1.toString();
    }

    /**
     * Runs the same file format as cipher() off the UI thread. onPreExecute builds the dialog on
     * the UI thread, doInBackground reads, transforms and writes the file, onProgressUpdate moves
     * the bar, and onPostExecute reports failures. The task and the dialog's cancel listener
     * communicate only through the fields below.
     */
    public static class CipherTask extends AsyncTask<Void, Integer, Void> {

        private boolean mEncrypt = true;
        private boolean mDeleteSourceFile = false;
        private boolean mCipherResult = true;
        /**
         * Cleared by doInBackground on a wrong password or an exception, and read by
         * onPostExecute, which AsyncTask runs after the background step returns.
         */
        private boolean mSuccessful = true;
        /**
         * Holds the exception message from the background step; onPostExecute shows it only in
         * encrypt mode.
         */
        private String mErrorMessage = "";
        /**
         * Cleared by the cancel listener on the UI thread to stop the copy loop at its next chunk,
         * and cleared again in doInBackground's finally block on every exit.
         */
        private boolean mIsRunning = true;
        private Context mContext;
        private ProgressDialog mDialog;
        private String mInFilePath;
        private String mOutFilePath;
        private String mPassword;

        public CipherTask(Context context, String inFilePath, String outFilePath, String password, boolean encrypt) {
            this.mContext = context;
            this.mInFilePath = inFilePath;
            this.mOutFilePath = outFilePath;
            this.mEncrypt = encrypt;
            this.mPassword = password;
        }

        /**
         * Same as the five-argument constructor, plus an explicit value for mDeleteSourceFile
         * instead of its false default.
         */
        public CipherTask(Context context, String inFilePath, String outFilePath, String password, boolean encrypt,
                          boolean deleteSourceFile) {
            this.mContext = context;
            this.mInFilePath = inFilePath;
            this.mOutFilePath = outFilePath;
            this.mEncrypt = encrypt;
            this.mPassword = password;
            this.mDeleteSourceFile = deleteSourceFile;
        }

        public void setDeleteSourceFile(boolean deleteSourceFile) {
            mDeleteSourceFile = deleteSourceFile;
        }

        public boolean isDeleteSourceFile() {
            return this.mDeleteSourceFile;
        }

        @Override
        protected void onPreExecute() {
            mDialog = new ProgressDialog(mContext);
            // The maximum is 100 because doInBackground publishes whole percentages from 0 to 100.
            mDialog.setMax(100);
            mDialog.setProgress(0);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            // Touching outside cannot close the dialog, so cancelling it (for example with the
            // back key) is the only way to reach the listener below.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Stops the background loop at its next chunk check and removes the partly
                    // written output file.
                    mIsRunning = false;
                    File file = new File(mOutFilePath);
                    file.delete();
                }
            });

            if (mEncrypt) {
                mDialog.setTitle(mContext.getString(R.string.encrypt_title));
                mDialog.setMessage(mContext.getString(R.string.encrypting_message) + " " + mInFilePath);
            } else {
                mDialog.setTitle(mContext.getString(R.string.decrypt_title));
                mDialog.setMessage(mContext.getString(R.string.decrypting_message) + " " + mInFilePath);
            }

            // If show throws, the trace is printed and the task still runs, only without a visible
            // dialog.
            try {
                mDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // 16 bytes of salt and 32 bytes of hash, the SHA-256 length returned by sha1b,
                // make a 48-byte header ahead of the ciphertext.
                byte[] salt = new byte[16];
                byte[] hash = new byte[32];
                FileInputStream fis = new FileInputStream(mInFilePath);
                FileOutputStream fos = new FileOutputStream(mOutFilePath);

                if (!mEncrypt) {
                    // Reads the header in the same order the encrypt branch writes it: salt first,
                    // then the password hash.
                    fis.read(salt);
                    fis.read(hash);

                    byte[] hashPassword = sha1b(mPassword);
                    // The first byte that differs ends the task before any key is derived: the
                    // message is recorded, both streams are closed, the empty output is deleted
                    // and the method returns, with the finally block still running.
                    for (int i = 0; i < hashPassword.length; i++) {
                        if (hashPassword[i] != hash[i]) {
                            mErrorMessage = mContext.getString(R.string.password_incorrect);
                            mSuccessful = false;
                            mIsRunning = false;
                            fis.close();
                            fos.close();

                            File mOutFile = new File(mOutFilePath);
                            mOutFile.delete();
                            return null;
                        }
                    }
                } else {
                    // Each encrypted file gets a fresh random salt, written in the clear so
                    // decryption can derive the same key.
                    SecureRandom random = new SecureRandom();
                    random.nextBytes(salt);
                    fos.write(salt);
                    fos.write(sha1b(mPassword));
                }

                byte[] iv = initializationVector.getBytes("UTF-8");
                SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                // The password and the salt, random on encrypt or read from the header on decrypt,
                // give the same 256-bit key for both directions.
                KeySpec spec = new PBEKeySpec(mPassword.toCharArray(), salt, PASSWORD_ITERATION, KEY_SIZE);
                SecretKey tmp = factory.generateSecret(spec);
                SecretKeySpec secretKey = new SecretKeySpec(tmp.getEncoded(), "AES");

                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                if (mEncrypt) {
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
                } else {
                    cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
                }

                int len = 0;
                byte[] bsIn = new byte[1024];
                long readLen = 0;
                // Sampled once, after the header has been read, so in decrypt mode it counts the
                // file size minus the 48 header bytes. It is the denominator for every progress
                // percentage.
                float available = fis.available();
                while ((len = fis.read(bsIn)) > 0) {
                    if (!mIsRunning) {
                        break;
                    }

                    // CBC returns output only for whole 16-byte blocks; any remainder is buffered
                    // inside the cipher until doFinal.
                    byte[] bs = cipher.update(bsIn, 0, len);
                    fos.write(bs);

                    // Percentages are taken before and after adding this chunk, and one is
                    // published only when the whole number rises. Example: available 10240 and
                    // readLen 1024 gives 10; after adding 1024 it gives 20, so 20 is published.
                    int percent = (int) (readLen * 100 / available);
                    readLen += len;
                    int percent1 = (int) (readLen * 100 / available);
                    if (percent1 > percent) {
                        publishProgress(percent1);
                    }
                }

                // Emits the buffered tail: on encrypt the PKCS5 padding block, on decrypt the last
                // block with its padding removed.
                byte[] bs = cipher.doFinal();
                if (bs != null)
                    fos.write(bs);
                fis.close();
                fos.close();

            } catch (Exception e) {
                // Any I/O or cipher failure, including a padding error on decryption, records the
                // message, deletes the output file and marks the task failed.
                mErrorMessage = e.getMessage();
                File mOutFile = new File(mOutFilePath);
                mOutFile.delete();
                mSuccessful = false;
            } finally {
                mIsRunning = false;
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is a whole percentage published by the copy loop.
            mDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                // Runs on the UI thread; the dialog is dismissed before any error is shown.
                mDialog.setMessage(mContext.getString(R.string.cipher_complete));
                if (mDialog.isShowing())
                    mDialog.dismiss();

                if (!mCipherResult) {
                    Toast.makeText(mContext, mContext.getString(R.string.password_incorrect), Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // In decrypt mode every failure, including exceptions such as a missing file, is
            // reported with the password-incorrect text; only encrypt mode shows mErrorMessage.
            if (!mSuccessful) {

                String title = mContext.getString(R.string.error_text);

                if (mEncrypt) {
                    DialogUtils.showDialog(mContext, title, mErrorMessage);
                } else {
                    DialogUtils.showDialog(mContext, title, mContext.getString(R.string.password_incorrect));
                }
            }
        }
    }

    /**
     * Encrypt given input using Rijndael algorithm
     *
     * @param key - encryption key
     * @param src - source data for encryption
     * @return - encrypted data
     */
    public static String encrypt(String key, String src) throws Exception {
        // The key string's UTF-8 bytes seed getRawKey, and decrypt derives its key the same way,
        // so a round trip needs the same key string.
        byte[] rawKey = getRawKey(key.getBytes(Charset.forName("UTF-8")));
        // src is encoded with the platform default charset, unlike the key.
        byte[] result = encrypt(rawKey, src.getBytes());
        // Upper-case hex, two characters per byte: for example, bytes 0x0A and 0xFF give "0AFF".
        return toHex(result);
    }

    public static String decrypt(String key, String encryptedSrc) throws Exception {
        byte[] rawKey = getRawKey(key.getBytes(Charset.forName("UTF-8")));
        // Hex text is turned back into bytes by toByte, which reverses toHex.
        byte[] enc = toByte(encryptedSrc);
        byte[] result = decrypt(rawKey, enc);
        // Decoded with the platform default charset, matching the getBytes call in encrypt.
        return new String(result);
    }

    /**
     * Returns hex ciphertext when encrypt is true and UTF-8 plaintext when it is false, or null if
     * any step throws. The salt is fixed because, unlike the file format, the output has no header
     * to carry one, so each call with the same password derives the same key.
     */
    public static String cipherText(String sourceText, String passwordUsingToEncrypt, boolean encrypt) {
        String encryptData = null;
        try {
            byte[] salt = "Passla1234".getBytes("UTF-8");
            byte[] iv = initializationVector.getBytes("UTF-8");
            SecretKeyFactory tmp = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            SecretKey secret = tmp.generateSecret(new PBEKeySpec(
                    passwordUsingToEncrypt.toCharArray(), salt, PASSWORD_ITERATION,
                    KEY_SIZE));
            SecretKeySpec secretKey = new SecretKeySpec(secret.getEncoded(), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            if (encrypt) {
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            } else {
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
            }

            // On encrypt the source is UTF-8 text; on decrypt it must be hex, converted by
            // HexUtil.
            byte[] encryptBytes = cipher.doFinal(encrypt ? sourceText.getBytes("UTF-8") : HexUtil.hexToBytes(sourceText));

            encryptData = HexUtil.bytesToHex(encryptBytes);

            // In decrypt mode the hex result computed above is replaced by the decoded plaintext.
            if (!encrypt) {
                encryptData = new String(encryptBytes, "UTF-8");
            }
        } catch (Exception e) {
            encryptData = null;
            e.printStackTrace();
        }
        return encryptData;
    }

    /**
     * Blocking version of CipherTask with the same 48-byte header and cipher settings, so a file
     * written by either one can be read by the other. It returns false on a wrong password or on
     * any exception, deleting the output, and it has no progress reporting or cancellation.
     */
    public static boolean cipher(String inFilePath, String outFilePath, String password, boolean encrypt) {

        try {

            byte[] salt = new byte[16];
            byte[] hash = new byte[32];
            FileInputStream fis = new FileInputStream(inFilePath);
            FileOutputStream fos = new FileOutputStream(outFilePath);

            if (!encrypt) {
                // decrypt
                fis.read(salt);
                // The stored hash follows the 16 salt bytes, as written by the encrypt branch
                // below.
                fis.read(hash);

                byte[] hashPassword = sha1b(password);
                // Stops at the first byte that differs; the output file was already created by the
                // FileOutputStream, so it is deleted before returning.
                for (int i = 0; i < hashPassword.length; i++) {
                    if (hashPassword[i] != hash[i]) {
                        fis.close();
                        fos.close();

                        File mOutFile = new File(outFilePath);
                        if (mOutFile.exists()) {
                            mOutFile.delete();
                        }

                        return false;
                    }
                }
            } else {
                SecureRandom random = new SecureRandom();
                random.nextBytes(salt);
                // Header layout: 16 random salt bytes followed by the 32-byte SHA-256 of the
                // password.
                fos.write(salt);
                fos.write(sha1b(password));
            }

            byte[] iv = initializationVector.getBytes("UTF-8");
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            KeySpec spec = new PBEKeySpec(password.toCharArray(), salt, PASSWORD_ITERATION, KEY_SIZE);
            SecretKey tmp = factory.generateSecret(spec);
            SecretKeySpec secretKey = new SecretKeySpec(tmp.getEncoded(), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (encrypt)
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            else
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));

            int len = 0;
            byte[] bsIn = new byte[1024];

            // Streams the file in 1024-byte chunks; cipher.update buffers any part of a block
            // until doFinal.
            while ((len = fis.read(bsIn)) > 0) {
                byte[] bs = cipher.update(bsIn, 0, len);
                fos.write(bs);
            }

            byte[] bs = cipher.doFinal();
            if (bs != null)
                fos.write(bs);

            fis.close();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();

            File mOutFile = new File(outFilePath);
            mOutFile.delete();
            return false;
        }

        return true;
    }

    /**
     * Computes SHA-256, not SHA-1, giving 32 bytes, which is why the file header reserves 32 bytes
     * for the hash. The password is encoded with the platform default charset.
     */
    public static byte[] sha1b(String password) throws NoSuchAlgorithmException {

        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] hashInByte = md.digest(password.getBytes());
        return hashInByte;
    }

    public static String sha1s(String password) throws NoSuchAlgorithmException {
        MessageDigest md =

                MessageDigest.getInstance("SHA-256");
        byte[] hashInByte = md.digest(password.getBytes());

        // bytes to hex
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < hashInByte.length; i++) {
            // Adding 0x100 forces three hex digits so substring(1) keeps two with a leading zero:
            // byte 0x0A gives 10 + 256 = 266, which is "10a", and that becomes "0a".
            sb.append(Integer.toString((hashInByte[i] & 0xff) + 0x100, 16).substring(1));
        }

        // Prints the same digest in upper case to standard output; the returned value is the
        // lower-case form.
        System.out.println(bytesToHex(hashInByte));

        String generatedPassword = sb.toString();



        return generatedPassword;
    }

    /**
     * Upper-case hex, two characters per byte.
     */
    public static String bytesToHex(byte[] hash) {
        char[] hexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < hash.length; i++) {
            // The byte is sign-extended before the shift, so the mask is needed: for byte -1
            // (0xFF), -1 >> 4 is still -1, and -1 & 0x0F is 15, which gives 'F'.
            int v = hash[i] >> 4 & 0x0F;
            sb.append(hexChars[v]);
            v = hash[i] & 0x0F;
            sb.append(hexChars[v]);
        }
        return sb.toString();
    }

    /**
     * Convert a string's bytes to a hex string
     *
     * @param txt
     * @return
     */
    public static String toHex(String txt) {
        // Uses the platform default charset for the text.
        return toHex(txt.getBytes());
    }

    public static String fromHex(String hex) {
        // Decodes with the platform default charset, the reverse of toHex(String) on the same
        // platform.
        return new String(toByte(hex));
    }

    /**
     * Takes two hex characters per byte and ignores an odd trailing character: "ABC" gives one
     * byte, 0xAB. Characters that are not hex make Integer.valueOf throw NumberFormatException.
     */
    public static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    public static String toHex(byte[] buf) {
        // A null array gives an empty string, not an exception.
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static final String HEX = "0123456789ABCDEF";

    private static void appendHex(StringBuffer sb, byte b) {
        // The high nibble is masked after the shift to undo sign extension, so byte 0xFF gives
        // "FF".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * Password keys
     */
    private static byte[] getRawKey(byte[] seed) throws Exception {
        // Makes a 128-bit AES key from a SHA1PRNG whose only seed is the given bytes, so the same
        // seed must give the same key for encrypt and decrypt to agree.
        KeyGenerator kgen = KeyGenerator.getInstance("AES");

        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // "AES" with no mode or padding leaves both to the provider default and passes no IV;
        // decrypt uses the same transformation string, so the two stay compatible.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(clear);
        return encrypted;
    }

    private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // Must use the same transformation string as encrypt; a wrong key normally surfaces here
        // as a padding exception from doFinal.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decrypted = cipher.doFinal(encrypted);
        return decrypted;
    }
}
