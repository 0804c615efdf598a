/*
 * A named variable in one of Lang's 128 slots, with the static helpers that IntVar and StringVar
 * share to look up and allocate slots; empty slots are null and 999 means none.
 */
public class Var {
    String name;

    //true when a slot holds this name
    public static boolean nameTaken(String name, Var[] vars) {
        return getIndex(name, vars) != 999;
    }

    //slot holding this name, or 999
    public static int getIndex(String name, Var[] vars) {
        for (int i = 0; i < vars.length; i++) {
            if (vars[i] != null && vars[i].name.equals(name)) {
                return i;
            }
        }
        return 999;
    }

    //first empty slot, or 999 when all are taken
    public static int getOpenVar(Var[] vars) {
        for (int i = 0; i < vars.length; i++) {
            if (vars[i] == null) {
                return i;
            }
        }
        return 999;
    }
}
