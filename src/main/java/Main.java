/*
 * Runs an interactive shell: prints a banner with one random line from motd, then hands each input
 * line to a single Lang, so variables persist between lines.
 */
import java.util.Random;
import java.util.Scanner;

public class Main {
    public static void main(String[] args) throws Exception {

        //Preamble
        Random random = new Random();
        String[] motd = {"You mush.","The pizza is aggressive", "so i said, \"egg\"", "just another day in the lif of jimmy nutrin", "egg man hooo","jibber says hi!","ooo the magic pillowcase of terrorr"};
        Lang lang = new Lang();
        Scanner scanner = new Scanner(System.in);
        System.out.println("JIBBERshell version 1.1\n"+motd[random.nextInt(motd.length)]+"\n-------------------");
        
        //main loop
        String currentLine = "";
        int running = 1;
        // running never changes, so the loop ends only via exit, an exception from processLine, or
        // nextLine failing at end of input.
        while (running == 1) {
            currentLine = scanner.nextLine();
            lang.processLine(currentLine);
        }

    }
    
}
