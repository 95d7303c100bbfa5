// Stand-in for the Logo interpreter the platform uses (outside code): a small interpreter that
// runs typed Logo lines: words, numbers, quoted words, lists, arithmetic, PRINT, and the
// primitives of the groups it has loaded, each with its number of inputs (in parentheses, a
// primitive takes as many inputs as are given). A whole line is read before any of it runs, so
// a line with a mistake changes nothing. It also has variables (MAKE, :name, THING, ERASE),
// procedures (TO name :input ... END over several lines, OUTPUT, STOP), RUN, REPEAT, IF, IFELSE,
// and the words WORD, FIRST, BUTFIRST, ITEM and EMPTYP; ';' starts a comment.
package virtuoso.logo;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;

public class Machine {
  private final Map<String, PrimitiveGroup.Primitive> primitives = new HashMap<>();
  private final Set<String> loadedGroups = new HashSet<>();
  private final Map<String, LogoObject> globals = new HashMap<>();
  private String error;
  private final Map<String, Procedure> procedures = new HashMap<>();
  /** The procedure being defined, line by line, or null. */
  private Procedure defining;
  protected final Console console;

  public Machine(Console console) {
    this.console = console;
    try {
      addGroup(new Basic());
    }
    catch (SetupException e) {
      throw new IllegalStateException(e);
    }
  }

  /** PRINT (PR) writes its input on the console; the words of variables, lists and control. */
  public static class Basic extends PrimitiveGroup {
    Console console;
    Machine machine;

    protected void setup(Machine machine, Console console) throws SetupException {
      this.console = console;
      this.machine = machine;
      registerPrimitive("PRINT", "pPRINT", 1);
      registerPrimitive("PR", this, "PRINT");
      registerPrimitive("MAKE", "pMAKE", 2);
      registerPrimitive("THING", "pTHING", 1);
      registerPrimitive("ERASE", "pERASE", 1);
      registerPrimitive("WORD", "pWORD", 2);
      registerPrimitive("FIRST", "pFIRST", 1);
      registerPrimitive("BUTFIRST", "pBUTFIRST", 1);
      registerPrimitive("BF", this, "BUTFIRST");
      registerPrimitive("ITEM", "pITEM", 2);
      registerPrimitive("EMPTYP", "pEMPTYP", 1);
      registerPrimitive("RUN", "pRUN", 1);
      registerPrimitive("REPEAT", "pREPEAT", 2);
      registerPrimitive("IF", "pIF", 2);
      registerPrimitive("IFELSE", "pIFELSE", 3);
      registerPrimitive("OUTPUT", "pOUTPUT", 1);
      registerPrimitive("OP", this, "OUTPUT");
      registerPrimitive("STOP", "pSTOP", 0);
      registerPrimitive("CATCH", "pCATCH", 2);
      registerPrimitive("ERROR", "pERROR", 0);
    }

    /** CATCH "ERROR [list] runs the list: an error in it ends the list alone, and ERROR tells it. */
    public LogoObject pCATCH(InterpEnviron env, LogoObject[] in) throws LanguageException {
      try {
        return machine.runList(in[1], env);
      }
      catch (Output o) {
        throw o;
      }
      catch (LanguageException e) {
        if (!"ERROR".equalsIgnoreCase(in[0].toString())) throw e;
        machine.error = e.getMessage();
        return LogoVoid.obj;
      }
    }

    /** The message of the last error that CATCH caught, once; else the empty list. */
    public LogoObject pERROR(InterpEnviron env, LogoObject[] in) {
      String e = machine.error;
      machine.error = null;
      return e == null ? new LogoList(new ArrayList<>()) : new LogoWord(e);
    }

    public LogoObject pPRINT(InterpEnviron env, LogoObject[] inputs) throws LanguageException {
      StringBuilder b = new StringBuilder();
      for (LogoObject o : inputs) {
        String s = o.toString();
        b.append(b.length() > 0 ? " " : "").append(o instanceof LogoList ? s.substring(1, s.length() - 1) : s);
      }
      if (console != null)
        console.putLine(b.toString());
      return LogoVoid.obj;
    }

    /** The variable of the procedure being run that has the name, else the global one. */
    public LogoObject pMAKE(InterpEnviron env, LogoObject[] in) throws LanguageException {
      String name = in[0].toString().toUpperCase();
      InterpEnviron holder = env.holding(name);
      if (holder != null) holder.locals.put(name, in[1]);
      else machine.globals.put(name, in[1]);
      return LogoVoid.obj;
    }

    public LogoObject pTHING(InterpEnviron env, LogoObject[] in) throws LanguageException {
      return machine.valueOf(in[0].toString(), env);
    }

    /** ERASE "name, or ERASE [[procedures] [variables] [properties]]. */
    public LogoObject pERASE(InterpEnviron env, LogoObject[] in) throws LanguageException {
      // This stub erases only the procedures and global variables named in the first two lists and
      // leaves the third list unused; Logo's ERASE also erases the property lists named there.
      if (in[0] instanceof LogoList && ((LogoList) in[0]).length() == 3) {
        LogoList l = (LogoList) in[0];
        for (LogoObject p : words(l.pickInPlace(0))) machine.procedures.remove(p.toString().toUpperCase());
        for (LogoObject v : words(l.pickInPlace(1))) machine.globals.remove(v.toString().toUpperCase());
      }
      else
        machine.procedures.remove(in[0].toString().toUpperCase());
      return LogoVoid.obj;
    }

    private static List<LogoObject> words(LogoObject o) {
      List<LogoObject> w = new ArrayList<>();
      if (o instanceof LogoList)
        for (int i = 0; i < ((LogoList) o).length(); i++) w.add(((LogoList) o).pickInPlace(i));
      else w.add(o);
      return w;
    }

    public LogoObject pWORD(InterpEnviron env, LogoObject[] in) { return new LogoWord(in[0].toString() + in[1]); }

    public LogoObject pFIRST(InterpEnviron env, LogoObject[] in) throws LanguageException {
      if (in[0] instanceof LogoList) {
        if (((LogoList) in[0]).length() == 0) throw new LanguageException("FIRST of an empty list");
        return ((LogoList) in[0]).pickInPlace(0);
      }
      String w = in[0].toString();
      if (w.isEmpty()) throw new LanguageException("FIRST of an empty word");
      return new LogoWord(w.substring(0, 1));
    }

    public LogoObject pBUTFIRST(InterpEnviron env, LogoObject[] in) throws LanguageException {
      if (in[0] instanceof LogoList) {
        List<LogoObject> rest = words(in[0]);
        if (rest.isEmpty()) throw new LanguageException("BUTFIRST of an empty list");
        return new LogoList(rest.subList(1, rest.size()));
      }
      String w = in[0].toString();
      if (w.isEmpty()) throw new LanguageException("BUTFIRST of an empty word");
      return new LogoWord(w.substring(1));
    }

    public LogoObject pITEM(InterpEnviron env, LogoObject[] in) throws LanguageException {
      int i = (int) in[0].toInteger();
      if (in[1] instanceof LogoList) {
        if (i < 1 || i > ((LogoList) in[1]).length()) throw new LanguageException("No item " + i);
        return ((LogoList) in[1]).pickInPlace(i - 1);
      }
      String w = in[1].toString();
      if (i < 1 || i > w.length()) throw new LanguageException("No item " + i + " of " + w);
      return new LogoWord(w.substring(i - 1, i));
    }

    public LogoObject pEMPTYP(InterpEnviron env, LogoObject[] in) {
      boolean empty = in[0] instanceof LogoList ? ((LogoList) in[0]).length() == 0 : in[0].toString().isEmpty();
      return new LogoWord(empty ? "TRUE" : "FALSE");
    }

    public LogoObject pRUN(InterpEnviron env, LogoObject[] in) throws LanguageException {
      return machine.runList(in[0], env);
    }

    public LogoObject pREPEAT(InterpEnviron env, LogoObject[] in) throws LanguageException {
      for (long i = in[0].toInteger(); i > 0; i--) machine.runList(in[1], env);
      return LogoVoid.obj;
    }

    public LogoObject pIF(InterpEnviron env, LogoObject[] in) throws LanguageException {
      return truth(in[0]) ? machine.runList(in[1], env) : LogoVoid.obj;
    }

    public LogoObject pIFELSE(InterpEnviron env, LogoObject[] in) throws LanguageException {
      return machine.runList(truth(in[0]) ? in[1] : in[2], env);
    }

    private static boolean truth(LogoObject o) throws LanguageException {
      if ("TRUE".equalsIgnoreCase(o.toString())) return true;
      if ("FALSE".equalsIgnoreCase(o.toString())) return false;
      throw new LanguageException("Not TRUE or FALSE: " + o);
    }

    public LogoObject pOUTPUT(InterpEnviron env, LogoObject[] in) throws LanguageException {
      throw new Output(in[0]);
    }

    public LogoObject pSTOP(InterpEnviron env, LogoObject[] in) throws LanguageException {
      throw new Output(LogoVoid.obj);
    }
  }

  /** How OUTPUT and STOP leave the procedure being run. */
  static class Output extends LanguageException {
    final LogoObject value;
    Output(LogoObject value) {
      super("OUTPUT or STOP outside a procedure");
      this.value = value;
    }
  }

  /** A procedure: its inputs' names and the lines of its body. */
  private static class Procedure {
    final String name;
    final List<String> inputs = new ArrayList<>();
    final StringBuilder body = new StringBuilder();
    Procedure(String name) { this.name = name; }
  }

  /** The value of the variable: the procedure's input, else the global one. */
  LogoObject valueOf(String name, InterpEnviron env) throws LanguageException {
    String key = name.toUpperCase();
    InterpEnviron holder = env.holding(key);
    LogoObject v = holder != null ? holder.locals.get(key) : globals.get(key);
    if (v == null) throw new LanguageException(name + " has no value");
    return v;
  }

  /** Runs a list (or word) of instructions; the value of the last one, or nothing. */
  public LogoObject runList(LogoObject list, InterpEnviron env) throws LanguageException {
    String text = list.toString();
    if (list instanceof LogoList) text = text.substring(1, text.length() - 1);
    List<Node> nodes = new Parser(tokenize(text)).expressions();
    LogoObject value = LogoVoid.obj;
    for (Node n : nodes) {
      if (value != LogoVoid.obj)
        throw new LanguageException("You don't say what to do with " + value);
      value = n.eval(env);
    }
    return value;
  }


  /**
   * Sets the group up and takes its primitives, also under the localised names that a bundle
   * "&lt;group class&gt;Bundle" gives for the current locale, where there is one.
   */
  public void addGroup(PrimitiveGroup group) throws SetupException {
    group.setup(this, console);
    ResourceBundle bundle = null;
    try {
      bundle = ResourceBundle.getBundle(group.getClass().getName() + "Bundle");
    }
    catch (MissingResourceException e) {
      // the group's names stand alone
    }
    for (Map.Entry<String, PrimitiveGroup.Primitive> e : group.primitives.entrySet()) {
      primitives.put(e.getKey(), e.getValue());
      if (bundle != null && bundle.containsKey(e.getKey()))
        primitives.put(bundle.getString(e.getKey()).toUpperCase(), e.getValue());
    }
  }

  /** Loads the group of that class name, once. */
  public void loadGroup(String className) throws SetupException {
    if (!loadedGroups.add(className))
      return;
    try {
      addGroup((PrimitiveGroup) Class.forName(className).newInstance());
    }
    catch (ReflectiveOperationException | ClassCastException | LinkageError e) {
      throw new SetupException("Cannot load primitive group " + className + ": " + e);
    }
  }

  /** Runs a line; a Logo error changes nothing that comes after it. */
  public void run(String line) throws LanguageException {
    int comment = line.indexOf(';');
    if (comment >= 0 && line.lastIndexOf('|', comment) < 0) line = line.substring(0, comment);
    if (defining != null) {
      if (line.trim().equalsIgnoreCase("END")) {
        procedures.put(defining.name.toUpperCase(), defining);
        defining = null;
      }
      else defining.body.append(line).append('\n');
      return;
    }
    List<String> words = tokenize(line);
    if (!words.isEmpty() && words.get(0).equalsIgnoreCase("TO")) {
      if (words.size() < 2) throw new LanguageException("TO needs a name");
      defining = new Procedure(words.get(1));
      for (String w : words.subList(2, words.size())) {
        if (!w.startsWith(":")) throw new LanguageException("An input of " + words.get(1) + " needs a colon: " + w);
        defining.inputs.add(w.substring(1).toUpperCase());
      }
      return;
    }
    List<Node> instructions = new Parser(words).instructions();
    InterpEnviron env = new InterpEnviron();
    for (Node n : instructions) {
      LogoObject value = n.eval(env);
      if (value != LogoVoid.obj)
        throw new LanguageException("You don't say what to do with " + value);
    }
  }

  // ---------------------------------------------------------------- reading

  /**
   * Splits a line into words, numbers, brackets and operators; |...| keeps spaces in a word, and
   * a quoted word ends only at a space, bracket or parenthesis.
   */
  static List<String> tokenize(String line) throws LanguageException {
    List<String> tokens = new ArrayList<>();
    int i = 0, n = line.length();
    while (i < n) {
      char c = line.charAt(i);
      if (Character.isWhitespace(c)) { i++; continue; }
      // -60 after a space is a number's sign, as in Logo; 3-1 and 3 - 1 subtract
      boolean sign = c == '-' && i > 0 && Character.isWhitespace(line.charAt(i - 1)) && i + 1 < n
          && (Character.isDigit(line.charAt(i + 1)) || line.charAt(i + 1) == '.');
      if ("[]()+-*/=<>".indexOf(c) >= 0 && !sign) {
        tokens.add(String.valueOf(c));
        i++;
        continue;
      }
      StringBuilder b = new StringBuilder();
      boolean bars = false;
      for (; i < n; i++) {
        c = line.charAt(i);
        if (c == '|')
          bars = !bars;
        else if (!bars && (Character.isWhitespace(c) || (b.length() > 0 && b.charAt(0) == '"' ? "[]()" : "[]()+*/=<>").indexOf(c) >= 0))
          break; // a quoted word keeps operators: "file:///a/b
        else if (!bars && c == '-' && isNumber(b.toString()))
          break; // 3-1: a minus after a number subtracts
        else
          b.append(c);
      }
      if (bars)
        throw new LanguageException("Missing |");
      tokens.add(b.toString());
    }
    return tokens;
  }

  static boolean isNumber(String token) {
    try {
      Double.parseDouble(token);
      return !token.isEmpty() && !Character.isLetter(token.charAt(token.length() - 1));
    }
    catch (NumberFormatException e) {
      return false;
    }
  }

  interface Node {
    LogoObject eval(InterpEnviron env) throws LanguageException;
  }

  private class Parser {
    private final List<String> tokens;
    private int pos;

    Parser(List<String> tokens) { this.tokens = tokens; }

    /** Every expression, whether it gives a value or not. */
    List<Node> expressions() throws LanguageException {
      List<Node> list = new ArrayList<>();
      while (pos < tokens.size())
        list.add(expression());
      return list;
    }

    List<Node> instructions() throws LanguageException {
      List<Node> list = new ArrayList<>();
      while (pos < tokens.size()) {
        int start = pos;
        Node n = expression();
        if (!(n instanceof Call) && !(n instanceof ProcedureCall))
          throw new LanguageException("You don't say what to do with " + String.join(" ", tokens.subList(start, pos)));
        list.add(n);
      }
      return list;
    }

    private String peek() { return pos < tokens.size() ? tokens.get(pos) : null; }

    Node expression() throws LanguageException {
      Node left = additive();
      while ("=".equals(peek()) || "<".equals(peek()) || ">".equals(peek()))
        left = new Binary(tokens.get(pos++).charAt(0), left, additive());
      return left;
    }

    private Node additive() throws LanguageException {
      Node left = multiplicative();
      while ("+".equals(peek()) || "-".equals(peek()))
        left = new Binary(tokens.get(pos++).charAt(0), left, multiplicative());
      return left;
    }

    private Node multiplicative() throws LanguageException {
      Node left = unary();
      while ("*".equals(peek()) || "/".equals(peek()))
        left = new Binary(tokens.get(pos++).charAt(0), left, unary());
      return left;
    }

    private Node unary() throws LanguageException {
      if ("-".equals(peek())) {
        pos++;
        return new Binary('-', new Literal(new LogoWord(0)), unary());
      }
      return primary();
    }

    private Node primary() throws LanguageException {
      String t = peek();
      if (t == null)
        throw new LanguageException("Not enough inputs");
      pos++;
      if (t.equals("(")) {
        Node inside;
        // (name inputs...) calls name with the inputs given; a name that takes no inputs and is
        // followed by an operator starts an expression, as in (GAIA.PHI + GAIA.LAMBDA).
        PrimitiveGroup.Primitive p = peek() == null ? null : primitives.get(peek().toUpperCase());
        String after = pos + 1 < tokens.size() ? tokens.get(pos + 1) : "";
        if (p != null && !(p.inputs == 0 && after.length() == 1 && "+-*/=<>".contains(after))) {
          String name = tokens.get(pos++);
          List<Node> args = new ArrayList<>();
          while (peek() != null && !peek().equals(")"))
            args.add(expression());
          inside = new Call(name, args);
        }
        else
          inside = expression();
        if (!")".equals(peek()))
          throw new LanguageException("Missing )");
        pos++;
        return inside;
      }
      if (t.equals("["))
        return new Literal(list());
      if (t.equals(")") || t.equals("]"))
        throw new LanguageException("Unexpected " + t);
      if (t.startsWith("\""))
        return new Literal(new LogoWord(t.substring(1)));
      if (t.startsWith(":") && t.length() > 1) {
        String name = t.substring(1);
        return env -> valueOf(name, env);
      }
      Procedure proc = procedures.get(t.toUpperCase());
      if (proc != null) {
        List<Node> args = new ArrayList<>();
        for (int i = 0; i < proc.inputs.size(); i++) {
          if (peek() == null || peek().equals(")") || peek().equals("]"))
            throw new LanguageException("Not enough inputs to " + t);
          args.add(expression());
        }
        return new ProcedureCall(proc, args);
      }
      if (isNumber(t))
        return new Literal(new LogoWord(t));
      PrimitiveGroup.Primitive p = primitives.get(t.toUpperCase());
      if (p == null)
        throw new LanguageException("I don't know how to " + t);
      List<Node> args = new ArrayList<>();
      for (int i = 0; i < p.inputs; i++) {
        if (peek() == null || peek().equals(")") || peek().equals("]"))
          throw new LanguageException("Not enough inputs to " + t);
        args.add(expression());
      }
      return new Call(t, args);
    }

    private LogoList list() throws LanguageException {
      List<LogoObject> items = new ArrayList<>();
      while (!"]".equals(peek())) {
        if (peek() == null)
          throw new LanguageException("Missing ]");
        String t = tokens.get(pos++);
        items.add(t.equals("[") ? list() : new LogoWord(t));
      }
      pos++;
      return new LogoList(items);
    }
  }

  private static class Literal implements Node {
    private final LogoObject value;

    Literal(LogoObject value) { this.value = value; }

    public LogoObject eval(InterpEnviron env) { return value; }
  }

  private static class Binary implements Node {
    private final char op;
    private final Node left, right;

    Binary(char op, Node left, Node right) {
      this.op = op;
      this.left = left;
      this.right = right;
    }

    public LogoObject eval(InterpEnviron env) throws LanguageException {
      LogoObject l = left.eval(env), r = right.eval(env);
      // Equality here compares the two values as text, ignoring case, so 1 = 1.0 gives FALSE; Logo
      // compares two numbers by value, so there the same test gives TRUE.
      if (op == '=')
        return new LogoWord(l.toString().equalsIgnoreCase(r.toString()) ? "TRUE" : "FALSE");
      double a = l.toNumber(), b = r.toNumber();
      switch (op) {
        case '+': return new LogoWord(a + b);
        case '-': return new LogoWord(a - b);
        case '*': return new LogoWord(a * b);
        case '<': return new LogoWord(a < b ? "TRUE" : "FALSE");
        case '>': return new LogoWord(a > b ? "TRUE" : "FALSE");
        default:
          if (b == 0)
            throw new LanguageException("Can't divide by zero");
          return new LogoWord(a / b);
      }
    }
  }

  /** A call of a procedure: its inputs bound in a frame of their own over the caller's. */
  private class ProcedureCall implements Node {
    private final Procedure proc;
    private final List<Node> args;

    ProcedureCall(Procedure proc, List<Node> args) {
      this.proc = proc;
      this.args = args;
    }

    public LogoObject eval(InterpEnviron env) throws LanguageException {
      InterpEnviron frame = new InterpEnviron(env);
      for (int i = 0; i < args.size(); i++)
        frame.locals.put(proc.inputs.get(i), args.get(i).eval(env));
      try {
        for (String line : proc.body.toString().split("\n")) {
          List<String> words = tokenize(line);
          if (words.isEmpty()) continue;
          // The value an instruction of the body gives is dropped here, while run reports such a
          // value at top level with "You don't say what to do with"; Logo reports it inside a
          // procedure as well.
          for (Node n : new Parser(words).instructions())
            n.eval(frame);
        }
      }
      catch (Output o) {
        return o.value;
      }
      return LogoVoid.obj;
    }
  }

  private class Call implements Node {
    private final String name;
    private final List<Node> args;

    Call(String name, List<Node> args) {
      this.name = name;
      this.args = args;
    }

    public LogoObject eval(InterpEnviron env) throws LanguageException {
      LogoObject[] inputs = new LogoObject[args.size()];
      for (int i = 0; i < inputs.length; i++) {
        inputs[i] = args.get(i).eval(env);
        if (inputs[i] == LogoVoid.obj)
          throw new LanguageException(name + " didn't get an input");
      }
      PrimitiveGroup.Primitive p = primitives.get(name.toUpperCase());
      try {
        return (LogoObject) p.method.invoke(p.group, env, inputs);
      }
      catch (InvocationTargetException e) {
        Throwable cause = e.getCause();
        if (cause instanceof LanguageException)
          throw (LanguageException) cause;
        throw new LanguageException(name + ": " + (cause.getMessage() != null ? cause.getMessage() : cause.toString()));
      }
      catch (IllegalAccessException e) {
        throw new LanguageException(name + ": " + e);
      }
    }
  }
}
