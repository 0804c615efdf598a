/**
 * Interprets one line of a small command language at a time, keeping integer and string variables
 * in two fixed 128-slot arrays that persist across calls. processLine splits the line on single
 * spaces, replaces every int:name or str:name token with the stored value, then dispatches on the
 * first token to printing, arithmetic, counting, help, defining or changing variables, or exit.
 * Slot lookup and allocation go through static IntVar and StringVar helpers on these arrays. Most
 * errors go to stderr and the line is dropped, but some commands throw an Exception out of
 * processLine when their result equals 67.
 */
public class Lang {
    //defined variables, stored by type
    IntVar[] intVars = new IntVar[128];
    StringVar[] stringVars = new StringVar[128];

    //processes one line of input, split into tokens by spaces
    public void processLine (String currentLine) throws Exception {
        // Splitting on one space means repeated spaces yield empty tokens, and an empty line
        // yields a single empty token that reaches the default branch.
        String[] lineSegments = currentLine.split(" ");

        //checks for variable denominators, replaces them with the variable value
        for (int i = 0; i < lineSegments.length; i++) {
            try {
                // Substitution runs before dispatch, so any token, even the command word, can be a
                // variable; with x = 5, "add int:x 2" becomes "add 5 2" and prints 7. A bare
                // "int:" splits to one element, so index 1 throws and is caught below, while an
                // unknown name leaves the token unchanged.
                if (lineSegments[i].toLowerCase().startsWith("int:") && IntVar.nameTaken(lineSegments[i].split(":")[1], intVars)) {
                    lineSegments[i] = String.valueOf(IntVar.getValue(lineSegments[i].split(":")[1], intVars));
                }
                if (lineSegments[i].toLowerCase().startsWith("str:") && StringVar.nameTaken(lineSegments[i].split(":")[1], stringVars)) {
                    // A stored string may contain spaces but still fills a single token, so count
                    // measures its whole length.
                    lineSegments[i] = StringVar.getValue(lineSegments[i].split(":")[1], stringVars);
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                System.out.println("No variable name!");
            }   
        }

        switch (lineSegments[0].toLowerCase()) {

            //prints message
            case "print": {
                try {
                    // With no argument, index 1 is out of range and the catch below reports the
                    // missing message.
                    if (lineSegments[1].equals("67")) {
                        throw new Exception("SixSevenErrorrrrrrrr");
                    }
                    for (int i = 1;  i < lineSegments.length; i++) {   
                        System.out.print(lineSegments[i] + " ");
                    }
                    System.out.println("");
                    break;    
                } catch (ArrayIndexOutOfBoundsException e) {
                    System.err.println("There is no message to print.");
                }
                break;
            }

            //adds every argument
            case "add": {
                int answer = 0;
                try {
                    int i = 1;
                    if (lineSegments.length <= 2) {
                        System.err.println("Not enough arguments!");
                        // This break leaves the switch, so a single operand such as "add 5" is
                        // rejected rather than echoed.
                        break;
                    }
                    // The loop has no exit test of its own: it ends when i passes the last token,
                    // and the out-of-range exception caught below prints the sum, so "add 2 3 4"
                    // prints 9.
                    while (true) {  
                        answer += Integer.parseInt(lineSegments[i]);
                        i++;
                    }         
                } catch (NumberFormatException e) {
                    System.err.println("Some arguments are not a number or variable!");
                    break;
                } catch (ArrayIndexOutOfBoundsException e) {
                    if (answer == 67) {
                        throw new Exception("SixSevenErrorrrrrrrr");
                    }
                    System.out.println(answer);
                    break;
                }
            }

            //subtracts the second argument from the first
            case "sub": {
                // Exactly two operands are accepted; "sub 10 4" prints 6.
                if (lineSegments.length > 3) {
                    System.err.println("Too many arguments!");
                    break;
                } else if (lineSegments.length < 3) {
                    System.err.println("Not enough arguments!");
                    break;
                }
                int answer = 0;
                try {
                    answer = Integer.parseInt(lineSegments[1]);
                    answer -= Integer.parseInt(lineSegments[2]);
                    if (answer == 67) {
                        throw new Exception("SixSevenErrorrrrrrrr");
                    }
                    System.out.println(answer);
                } catch (NumberFormatException e) {
                    System.err.println("Some arguments are not a number!");
                    break;
                }          
                break;
            }

            //counts length of a token and prints length
            case "count": {
                if (lineSegments.length < 2) {
                    System.err.println("Not enough arguments!");
                    break;
                }
                if (lineSegments.length >= 3) {
                    System.err.println("Too many arguments!");
                    break;
                }
                int number = lineSegments[1].length();
                if (number == 67) {
                    throw new Exception("SixSevenErrorrrrrrrr");
                }
                System.out.println(number);
                break;
            }

            case "help": {
                System.out.println("help: this command\n"+
                "print: <variable/string>\n"+
                "add: <int> <int>\n"+
                "sub: <int> <int>\n"+
                "def-int: <varname> <value>\n"+
                "def-str: <varname> <value>\n"+
                "change: <string/int> <varname> <value>");
                break;
            }

            //build integer variable
            case "def-int": {
                if (lineSegments.length < 3) {
                    System.err.println("Not enough arguments!");
                    break;
                } else if (lineSegments.length > 3) {
                    System.err.println("Too many arguments!");
                    break;
                }
                try {
                    if (IntVar.nameTaken(lineSegments[1], intVars)) {
                        System.err.println("Name already taken!");
                        break;
                    }
                    // When getOpenVar returns 999 the definition is skipped without any message.
                    if (IntVar.getOpenVar(intVars) == 999) {
                        break;
                    }
                    intVars[IntVar.getOpenVar(intVars)] = new IntVar(lineSegments[1], Integer.parseInt(lineSegments[2]));
                } catch (NumberFormatException e) {
                    System.err.println("Wrong Format!");
                }
                break;
            }

            //build string variable
            case "def-str": {
                if (lineSegments.length < 3) {
                    System.err.println("Not enough arguments!");
                    break;
                }
                if (StringVar.nameTaken(lineSegments[1], stringVars)) {
                    System.err.println("Name already taken!");
                    break;
                }
                if (StringVar.getOpenVar(stringVars) == 999) {
                    break;
                }
                // The value is every token after the name rejoined with single spaces and trimmed,
                // so "def-str s a b" stores "a b"; unlike def-int, any number of tokens is
                // allowed.
                String stringValue = "";
                for (int i = 2; i < lineSegments.length; i++) {
                    stringValue += lineSegments[i] + " ";
                }
                stringVars[StringVar.getOpenVar(stringVars)] = new StringVar(lineSegments[1], stringValue.trim());
                break;
            }

            //change variable value
            case "change": {
                if (lineSegments.length < 4) {
                    System.err.println("Not enough arguments!");
                    break;
                }
                // The type word is matched case-insensitively against int or string; an int value
                // must be exactly one token, while a string value takes all remaining tokens.
                if (lineSegments[1].toLowerCase().equals("int")) {
                    if (lineSegments.length > 4) {
                        System.err.println("Too many arguments!");
                        break;
                    }
                    if (IntVar.nameTaken(lineSegments[2], intVars)) {
                        try {
                            intVars[IntVar.getIndex(lineSegments[2], intVars)].value = Integer.parseInt(lineSegments[3]);
                        } catch (NumberFormatException e) {
                            System.err.println("Not a number!");
                        }
                    } else {
                        System.err.println("Variable does not exist!");
                    }
                } else if (lineSegments[1].toLowerCase().equals("string")) {
                    if (StringVar.nameTaken(lineSegments[2], stringVars)) {
                        String stringToSave = "";
                        for (int i = 3; i < lineSegments.length; i++) {
                            stringToSave += lineSegments[i] + " ";
                        }
                        stringVars[StringVar.getIndex(lineSegments[2], stringVars)].value = stringToSave.trim();
                    } else {
                        System.err.println("Variable does not exist!");
                    }
                } else {
                    System.err.println("Wrong Arguments! Use this format:\nchange <int/string> <varname> <value>");
                }
                break;
            }

            //Bye bye!
            case "exit": {
                // System.exit ends the process, so control never falls through into the default
                // branch.
                System.exit(0);
            }

            //unknown command
            default:
                System.err.println("Not a command: " + lineSegments[0]);
        }
    }

}
