/*
 * Stand-in part: the TLS certificates of the ElneVia servers (see StubServer).
 *
 * The app builds https:// URLs, so the stand-in serves TLS. A local certificate authority is made
 * once per directory (default ${java.io.tmpdir}/elnevia-stubserver, or -Dstubserver.dir) with the
 * JDK's keytool; its certificate alone goes into truststore.p12, which the JVM running the app is
 * told to trust (-Djavax.net.ssl.trustStore=... or StubServer.trustInThisJvm()). Each loopback
 * address the server listens on gets its own certificate signed by that authority.
 */
package com.elnevia.stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Creates a certificate authority once in a directory shared between processes, then one server
 * keystore per address, by running the JDK's keytool. It loads that keystore into an SSLContext,
 * and certifiedAddresses reports which server keystores already exist.
 */
final class StubTls {

    static final String PASSWORD = "changeit";

    private StubTls() {
    }

    static File dir() {
        File dir = new File(System.getProperty("stubserver.dir",
                new File(System.getProperty("java.io.tmpdir"), "elnevia-stubserver").getPath()));
        dir.mkdirs();
        return dir;
    }

    static File trustStore() {
        return new File(dir(), "truststore.p12");
    }

    /** The loopback addresses that already have a certificate from the current authority. */
    static List<String> certifiedAddresses() {
        List<String> ips = new ArrayList<>();
        if (!trustStore().exists()) return ips;
        File[] files = dir().listFiles((d, n) -> n.startsWith("server-127.") && n.endsWith(".p12"));
        for (File f : files == null ? new File[0] : files) {
            ips.add(f.getName().substring("server-".length(), f.getName().length() - ".p12".length()));
        }
        return ips;
    }

    /** An SSLContext whose key certifies the given loopback address (and "localhost"). */
    static SSLContext contextFor(String ip) throws IOException {
        File dir = dir();
        File leaf = new File(dir, "server-" + ip + ".p12");
        // The file lock keeps other processes that use this directory from building the authority
        // or the same server keystore at the same time.
        try (RandomAccessFile lockFile = new RandomAccessFile(new File(dir, "lock"), "rw");
             FileLock ignored = lockFile.getChannel().lock()) {
            File ca = new File(dir, "ca.p12");
            // If either file is missing, both are rebuilt and every server- keystore is deleted,
            // because those were signed by the old authority.
            if (!ca.exists() || !trustStore().exists()) {
                ca.delete();
                trustStore().delete();
                keytool("-genkeypair", "-alias", "ca", "-keyalg", "RSA", "-keysize", "2048",
                        "-dname", "CN=ElneVia stand-in CA", "-ext", "bc:c", "-validity", "3650",
                        "-keystore", ca.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
                File caCert = new File(dir, "ca.cer");
                keytool("-exportcert", "-alias", "ca", "-keystore", ca.getPath(), "-storepass", PASSWORD,
                        "-rfc", "-file", caCert.getPath());
                keytool("-importcert", "-noprompt", "-alias", "elnevia-stand-in-ca", "-file", caCert.getPath(),
                        "-keystore", trustStore().getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
                for (File old : dir.listFiles((d, n) -> n.startsWith("server-"))) {
                    old.delete();
                }
            }
            if (!leaf.exists()) {
                // The keystore is built under tmp- names and moved into place only at the end, so
                // a failed keytool step leaves no server- file behind.
                File tmp = new File(dir, "tmp-" + ip + ".p12");
                File csr = new File(dir, "tmp-" + ip + ".csr");
                File cer = new File(dir, "tmp-" + ip + ".cer");
                tmp.delete();
                keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                        "-dname", "CN=" + ip, "-validity", "3650",
                        "-keystore", tmp.getPath(), "-storetype", "PKCS12", "-storepass", PASSWORD);
                keytool("-certreq", "-alias", "server", "-keystore", tmp.getPath(), "-storepass", PASSWORD,
                        "-file", csr.getPath());
                keytool("-gencert", "-alias", "ca", "-keystore", ca.getPath(), "-storepass", PASSWORD,
                        "-infile", csr.getPath(), "-outfile", cer.getPath(), "-rfc", "-validity", "3650",
                        "-ext", "SAN=ip:" + ip + ",dns:localhost", "-ext", "EKU=serverAuth");
                keytool("-importcert", "-noprompt", "-alias", "ca", "-file", new File(dir, "ca.cer").getPath(),
                        "-keystore", tmp.getPath(), "-storepass", PASSWORD);
                keytool("-importcert", "-noprompt", "-alias", "server", "-file", cer.getPath(),
                        "-keystore", tmp.getPath(), "-storepass", PASSWORD);
                csr.delete();
                cer.delete();
                Files.move(tmp.toPath(), leaf.toPath());
            }
        }
        try (InputStream in = new FileInputStream(leaf)) {
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            return context;
        } catch (Exception e) {
            throw new IOException("cannot load the stand-in's key " + leaf, e);
        }
    }

    private static void keytool(String... args) throws IOException {
        List<String> command = new ArrayList<>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        try {
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IOException("keytool " + args[0] + " failed: " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
    }
}
