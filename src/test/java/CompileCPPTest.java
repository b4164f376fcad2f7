/*
 * Checks that CompileCPP.main compiles nothing while a host folder is absent, then, once that
 * folder and out/cpp exist, builds only the valid source into an executable that prints "ok". Each
 * call goes through run, which returns everything main writes to standard output.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class CompileCPPTest {
    @Test
    public void compilesTheGoodProblemOnceTheHostFolderExists() throws Exception {
        // Runs in target/run with stubs/ on PATH; a last build's folders go first.
        final Path root = Path.of("").toAbsolutePath();
        // Resolved against the working folder; apart from out/cpp, its presence is the only thing
        // changed between the two runs.
        final Path host = root.resolve("C:\\Windows\\System32");
        final Path exe = root.resolve("out/cpp/Problem0001.exe");
        final Path cpp = root.resolve("src/main/cpp");
        Files.deleteIfExists(host);
        Files.deleteIfExists(exe);
        Files.createDirectories(cpp);
        Files.writeString(cpp.resolve("Problem0001.cpp"), "#include <cstdio>\nint main() { puts(\"ok\"); }\n");
        // This source uses an undeclared x, so it must never produce a "Compiled" line.
        Files.writeString(cpp.resolve("Problem0002.cpp"), "int main() { return x; }\n");

        final String before = run();
        // Counts occurrences as split pieces minus one.
        assertEquals(2000, before.split("not valid").length - 1);
        assertFalse(before.contains("Compiled"));

        Files.createDirectories(host);
        Files.createDirectories(root.resolve("out/cpp"));
        final String after = run();
        assertTrue(after.contains(root + "\\out\\cpp\\Problem0001.exe\"\nCompiled Problem0001\n"));
        assertFalse(after.contains("Compiled Problem0002"));
        // Runs the built executable directly and reads all of its standard output.
        assertEquals("ok\n", new String(new ProcessBuilder(exe.toString()).start().getInputStream().readAllBytes()));
    }

    private static String run() throws InterruptedException {
        final PrintStream out = System.out;
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Standard output goes to an in-memory buffer only while main runs, then the original
        // stream is put back.
        System.setOut(new PrintStream(bytes));
        CompileCPP.main(new String[0]);
        System.setOut(out);
        return bytes.toString();
    }
}
