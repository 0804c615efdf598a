/*
 * Runs lines through one Lang, as Main does, and checks what it prints to stdout and stderr.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

/**
 * Each test gets its own LangTest and so a fresh Lang under JUnit's default per-method lifecycle;
 * variables defined by one run call stay visible to later run calls in the same test.
 */
public class LangTest {
    Lang lang = new Lang();
    /**
     * The out and err fields hold only what the most recent run call printed, so every assertion
     * sees just its own batch.
     */
    String out;
    String err;

    //feeds each line to the same Lang, keeping what the last batch printed
    void run(String... lines) throws Exception {
        ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        // Both streams autoflush, so everything is in the byte buffers before they are read back
        // in the finally block.
        System.setOut(new PrintStream(outBytes, true, StandardCharsets.UTF_8));
        System.setErr(new PrintStream(errBytes, true, StandardCharsets.UTF_8));
        try {
            for (String line : lines) {
                lang.processLine(line);
            }
        } finally {
            // Restoring and capturing inside finally keeps the real streams intact even when a
            // line throws, as the 67 test expects.
            System.setOut(oldOut);
            System.setErr(oldErr);
            // Carriage returns are stripped so the expected text matches on systems whose line
            // separator is \r\n.
            out = outBytes.toString(StandardCharsets.UTF_8).replace("\r", "");
            err = errBytes.toString(StandardCharsets.UTF_8).replace("\r", "");
        }
    }

    @Test
    void printEchoesItsTokens() throws Exception {
        run("print hello world");
        // Every printed token is followed by a space, hence the trailing space before the newline.
        assertEquals("hello world \n", out);
    }

    @Test
    void addSumsEveryOperand() throws Exception {
        run("add 2 3 4");
        assertEquals("9\n", out);
    }

    @Test
    void subTakesTheSecondFromTheFirst() throws Exception {
        run("sub 10 4");
        assertEquals("6\n", out);
    }

    @Test
    void countMeasuresATokenOrAWholeStoredString() throws Exception {
        run("count abc", "def-str s a b", "count str:s");
        assertEquals("3\n3\n", out);
    }

    @Test
    void helpNamesOnlyCommandsTheShellAnswers() throws Exception {
        run("help");
        assertTrue(out.contains("def-str: <varname> <value>"));
        for (String helpLine : out.split("\n")) {
            // Each help entry's text before the colon is run as a bare command with no arguments.
            // Argument errors are acceptable here; only "Not a command" fails the test.
            run(helpLine.split(":")[0]);
            assertFalse(err.contains("Not a command"), helpLine);
        }
    }

    @Test
    void defIntIsSubstitutedForIntName() throws Exception {
        run("def-int x 5", "add int:x 2", "print INT:x");
        assertEquals("7\n5 \n", out);
    }

    @Test
    void defStrIsSubstitutedForStrName() throws Exception {
        run("def-str s hello there", "print str:s");
        assertEquals("hello there \n", out);
    }

    @Test
    void changeReplacesIntAndStringValues() throws Exception {
        run("def-int x 5", "def-str s a", "change int x 9", "change STRING s b c", "print int:x str:s");
        assertEquals("9 b c \n", out);
    }

    @Test
    void errorsAreReportedAndTheLineDropped() throws Exception {
        run("add 5", "sub 1", "count", "def-int x", "change int x", "print");
        assertEquals("", out);
        // Five commands report missing arguments, while an empty print has its own message.
        assertEquals("Not enough arguments!\n".repeat(5) + "There is no message to print.\n", err);
        run("sub 1 2 3", "count a b", "def-int x 1 2");
        assertEquals("Too many arguments!\n".repeat(3), err);
        run("add 1 a", "sub a 1", "def-int x a");
        assertEquals("Some arguments are not a number or variable!\nSome arguments are not a number!\nWrong Format!\n", err);
        // Redefining a name keeps the first value, and a bad change leaves x unchanged, so the
        // print shows 1 and a.
        run("def-int x 1", "def-int x 2", "def-str s a", "def-str s b", "change int x a", "print int:x str:s");
        assertEquals("Name already taken!\nName already taken!\nNot a number!\n", err);
        assertEquals("1 a \n", out);
        run("change int y 1", "change string t a", "change float x 1", "bogus");
        assertEquals("Variable does not exist!\nVariable does not exist!\nWrong Arguments! Use this format:\n"
                + "change <int/string> <varname> <value>\nNot a command: bogus\n", err);
        run("print int:");
        // An empty name after "int:" is reported on stdout, and the token is then printed as
        // written.
        assertEquals("No variable name!\nint: \n", out);
    }

    @Test
    void aResultOf67ThrowsOutOfProcessLine() throws Exception {
        // Each line yields 67: the literal, 60+7, 70-3, and a token of 67 characters.
        for (String line : new String[] {"print 67", "add 60 7", "sub 70 3", "count " + "a".repeat(67)}) {
            assertThrows(Exception.class, () -> run(line), line);
        }
    }

    @Test
    void defIntPastTheLastSlotIsSkippedSilently() throws Exception {
        // 128 definitions fill every slot that Var's lookups scan.
        for (int i = 0; i < 128; i++) {
            run("def-int v" + i + " " + i);
        }
        run("def-int extra 1", "print int:v127 int:extra");
        // With all slots full, the extra definition writes no error, and its name is left
        // unsubstituted.
        assertEquals("", err);
        assertEquals("127 int:extra \n", out);
    }

    @Test
    void mainStartsRunsLinesAndExits() throws Exception {
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        // This needs Main already compiled into target/classes.
        Process process = new ProcessBuilder(java, "-cp", "target/classes", "Main").start();
        process.getOutputStream().write("def-int x 5\nadd int:x 2\nexit\n".getBytes(StandardCharsets.UTF_8));
        // Closing stdin ends the input after the exit line.
        process.getOutputStream().close();
        // waitFor returns false if the process is still running after 30 seconds.
        assertTrue(process.waitFor(30, TimeUnit.SECONDS));
        String shown = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(shown.startsWith("JIBBERshell version 1.1"), shown);
        // Only the banner, its dashed rule and the add result appear, so exit prints nothing more.
        assertTrue(shown.endsWith("-------------------\n7\n"), shown);
        assertEquals(0, process.exitValue());
    }
}
