// Stand-in for the device's Android keystore (not the real thing): a JCA provider named
// "AndroidKeyStore" that keeps RSA key pairs in memory, for tests under Robolectric.
package standin;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

public class KeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    /**
     * Keys live only in this provider object's memory, so each install() starts empty; the Android
     * keystore keeps keys across app runs.
     */
    private final Map<String, KeyPair> keys = Collections.synchronizedMap(new LinkedHashMap<>());

    public KeyStoreProvider() {
        super(NAME, "1.0", "Stand-in for the Android keystore");
        putService(new Service(this, "KeyStore", NAME, StandInKeyStore.class.getName(), null, null) {
            @Override
            public Object newInstance(Object param) {
                return new StandInKeyStore();
            }
        });
        // Only RSA generation is offered; the Android keystore also generates EC pairs.
        putService(new Service(this, "KeyPairGenerator", "RSA", StandInKeyPairGenerator.class.getName(),
                null, null) {
            @Override
            public Object newInstance(Object param) {
                return new StandInKeyPairGenerator();
            }
        });
    }

    /** Replaces any installed "AndroidKeyStore" provider with a new, empty one. */
    public static void install() {
        Security.removeProvider(NAME);
        Security.addProvider(new KeyStoreProvider());
    }

    /** A certificate that only carries a public key. */
    static class StandInCertificate extends Certificate {
        private final PublicKey publicKey;

        StandInCertificate(PublicKey publicKey) {
            super(NAME);
            this.publicKey = publicKey;
        }

        @Override
        public byte[] getEncoded() {
            return publicKey.getEncoded();
        }

        /**
         * Accepts any key without checking a signature, unlike an X.509 certificate's verify,
         * which checks one.
         */
        @Override
        public void verify(PublicKey key) {
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
        }

        @Override
        public PublicKey getPublicKey() {
            return publicKey;
        }

        @Override
        public String toString() {
            return "StandInCertificate[" + publicKey.getAlgorithm() + "]";
        }
    }

    class StandInKeyStore extends KeyStoreSpi {
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(KeyStore.LoadStoreParameter param) {
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException();
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protParam) {
            KeyPair pair = keys.get(alias);
            if (pair == null) {
                return null;
            }
            return new KeyStore.PrivateKeyEntry(pair.getPrivate(),
                    new Certificate[] {new StandInCertificate(pair.getPublic())});
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = keys.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyPair pair = keys.get(alias);
            return pair == null ? null : new StandInCertificate(pair.getPublic());
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Certificate cert = engineGetCertificate(alias);
            return cert == null ? null : new Certificate[] {cert};
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // No creation date is kept; the Android keystore reports one for each entry.
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (keys) {
                return Collections.enumeration(new ArrayList<>(keys.keySet()));
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }
    }

    class StandInKeyPairGenerator extends KeyPairGeneratorSpi {
        private String alias;
        private int keySize = 2048;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            this.keySize = keysize;
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
            }
            KeyGenParameterSpec spec = (KeyGenParameterSpec) params;
            alias = spec.getKeystoreAlias();
            keySize = spec.getKeySize() <= -1 ? 2048 : spec.getKeySize();
        }

        @Override
        public KeyPair generateKeyPair() {
            if (alias == null) {
                throw new IllegalStateException("not initialized with a KeyGenParameterSpec");
            }
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(keySize);
                // This is a JDK software pair, so its private key encodes, unlike Android keystore
                // private keys, whose getEncoded gives null.
                KeyPair pair = generator.generateKeyPair();
                keys.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new ProviderException("RSA key generation failed", e);
            }
        }
    }
}
