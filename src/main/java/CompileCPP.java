/*
 * Compiles numbered C++ sources with g++, one at a time, each through cmd on Windows. main builds
 * each source name and calls compile. compile derives quoted input and output paths from the
 * working directory, makes sure the output folder exists, starts the compiler and waits for it
 * before returning.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class CompileCPP {
    private static final boolean isJavaStandard = true;

    public static void main(final String[] args) throws InterruptedException {
        for (int i = 1; i <= 2000; i++) {
            final String str = i + "";
            // Pads the number to four digits, e.g. 7 becomes "Problem0007", while 2000 needs no
            // padding.
            compile("cpp\\Problem" + "0".repeat(4 - str.length()) + str);
        }
    }

    private static void compile(final String path) throws InterruptedException {
        try {
            // The quotes keep a path that contains spaces as one argument for cmd.
            final String pathIn = '\"' + new File("").getAbsolutePath() + "\\src\\main\\" + path + ".cpp" + '\"';
            // Takes the name from the last backslash on, e.g. "\Problem0007", so the executable
            // lands in out\cpp.
            final String pathOut = '\"' + new File("").getAbsolutePath() + "\\out\\cpp" + path.substring(path.lastIndexOf('\\')) + ".exe" + '\"';
            final String pathToCmd = "C:\\Windows\\System32";
            final String command = "C:\\MinGW\\bin\\g++ " + pathIn + " -o " + pathOut;
            final File pathOutFile = new File(new File("").getAbsolutePath() + "\\out\\cpp\\");
            if (!pathOutFile.exists()) {
                pathOutFile.mkdirs();
            }
            System.out.println(command);
            final Process process = new ProcessBuilder("cmd", "/c", command).directory(new File(pathToCmd)).start();
            final BufferedReader stdError = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // Success is reported when g++ printed nothing on stderr; the rest is read and g++
            // awaited below, so many error lines can't leave it blocked.
            String errorLine = stdError.readLine();
            if (errorLine == null) {
                // substring(4) drops the leading "cpp\" so only the problem name is printed.
                System.out.println("Compiled " + path.substring(4));
            }
            stdError.skip(Long.MAX_VALUE);
            stdError.close();
            process.waitFor();
        } catch (final IOException e) {
            // Reached when the process can't start or its stderr can't be read.
            System.out.println("not valid\n");
        }
    }
}
