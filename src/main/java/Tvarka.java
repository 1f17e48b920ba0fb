import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StreamTokenizer;
import java.util.Random;

import lt.ktu.gmj.Domain;
import lt.ktu.gmj.Point;
import lt.ktu.gmj.Task;
import lt.ktu.gmj.propertySheet.IntProperty;
import lt.ktu.gmj.propertySheet.PropertyManager;

/**
 * Pamoku tvarkarasciu sudarymas.
 */

public class Tvarka implements Task {
  public static final String C_LANGAS="X"; // Laisvos pamokos (lango) zyme.
  /**
   * Set by the constructor to the newest instance and cleared when that instance is finalized.
   */
  public static Tvarka gTvarka=null; // Vienas objektas tuo paezasciu naudojasi.

  public final int maxMokytoju=64; // Maksimalus mokytoju skaicius.
  public final int maxPamoku=7; // Maksimalus pamoku kiekis per diena.
  public final int maxDienu=5; // Maksimalus dienu skaicius.
  public final int maxInfo=3; // Maksimalus papildomos informacijos skaicius.

  public int eMo; // Eiluciu (mokytoju) skaicius.
  public int sMo; // Stulpeliu skaicius eiluteje.
  public String Mokytojai[][]; // Matrica pamoku tvarkarascio.
  public String Mokytojai0[][]; // Geriausias rastas pamoku tvarkarastis.

  private int sdiena_d; private int sdiena; private int firsttime;  // Pagalbiniai kintamieji.
  public int K;                    // Skaiciuoju kiekis.
  public String data_url;           // duomenu failo adresas.
  private int kel; private int kelintas; private int kuris;       // pagalbiniai kintamieji.
  private double eval;         // funkcijos reiksme.
  private double eval0;        // geriausia funkcijos reiksme.
  private int perstatymai;
  private int pos;
  public int number_of_variables;   // Kintamuju skaicius.
  private double[] norm_point;
  private double[] norm_eval;
  private double[] n_eval;
  private Random rnd;

  private TvarkaDomain domain;


  // Konstruktorius
  public Tvarka() {
    System.out.println("Tvarka. (Petras Jonaitis, 1999, Kaunas)");
    eMo=maxMokytoju;
    // Each teacher row holds 7 lessons × 5 days + 3 info columns = 38 cells. Lesson scans start at
    // column 3.
    sMo=maxPamoku*maxDienu+maxInfo;
    Mokytojai=new String[eMo][sMo];
    Mokytojai0=new String[eMo][sMo];
    // skaiciuok walks kel up to eMo*K-1, so with 64 rows and K=2 one call to f makes 127 row
    // steps.
    K=2;
    // With no applet the code base is empty and this is a plain relative file name.
    data_url=GlobalTools.getCodeBase()+"mokytojai.txt"; // Nustatinejam default url.
    number_of_variables=1;

    rnd=new Random();
    domain=new TvarkaDomain();
    System.out.println("Tvarka() begin");
    System.out.println(data_url);
    gTvarka=this;
  }

  /**
   * Undoes a move into column m: every "Q" in row n gets the original lesson back and column m
   * becomes a gap again. Then the next day is tried.
   */
  private void Atgal(int n, int m, String ielement, Point x) {
    // Column m holds the moved lesson: its day, the new number, then the original without its day.
    String perkeltas=Mokytojai[n][m];
    String senas=(perkeltas.length()>2) ? perkeltas.substring(0,1).concat(perkeltas.substring(2)) : ielement;
    for (int j=1;j<sMo;j++) {
      if (Mokytojai[n][j].equals("Q")) {
        Mokytojai[n][j]=senas; Mokytojai[n][m]=C_LANGAS;
      }
    }
    perstatymas1_d(n,m,ielement,x);
  }

  /**
   * Tries days P, A, T, K, N in the order given by sdiena. When casas finds no slot, the next day
   * is tried recursively.
   */
  private void Dar_langas(int n, int m, Point x) {
    String Ielement="";
    if (sdiena<=maxDienu) {
      switch(sdiena) {
        case 1: Ielement=casas(n,m,"P"); if (Ielement.equals("")) {sdiena=sdiena+1; Dar_langas(n,m,x);} else tikrink(n,m,Ielement,x); break;
        case 2: Ielement=casas(n,m,"A"); if (Ielement.equals("")) {sdiena=sdiena+1; Dar_langas(n,m,x);} else tikrink(n,m,Ielement,x); break;
        case 3: Ielement=casas(n,m,"T"); if (Ielement.equals("")) {sdiena=sdiena+1; Dar_langas(n,m,x);} else tikrink(n,m,Ielement,x); break;
        case 4: Ielement=casas(n,m,"K"); if (Ielement.equals("")) {sdiena=sdiena+1; Dar_langas(n,m,x);} else tikrink(n,m,Ielement,x); break;
        case 5: Ielement=casas(n,m,"N"); tikrink(n,m,Ielement,x); break;
      }
    }
  }

  private void NewInput() throws IOException {
    // Atidaryti duomenu faila.
    InputStreamReader isr=GlobalTools.getInputStreamReader(data_url);

    // Nustatom duomenu formata.
    boolean parse_header;
    boolean header_on_first_line;
    char[] buf=new char[3]; // Imam tik tris pirmus simbolius.
    // A file shorter than three characters fails the check below and is read as the old format.
    isr.read(buf,0,buf.length);
    String firstChars=new String(buf);
    // This read consumed the start of the stream, so the file is opened again for parsing.
    isr.close();

    // Jeigu failas prasideda "Nr." - naujas formatas su antraste.
    if (firstChars.compareTo("Nr.")==0) {
      header_on_first_line=true; parse_header=true;
      System.out.println("File open: Assuming NEW file format.");
    } else {
      header_on_first_line=false; parse_header=false;
      System.out.println("File open: Assuming OLD file format.");
    }

    // Issinarpinam duomenis.
    InputStreamReader ireader=GlobalTools.getInputStreamReader(data_url);
    BufferedReader is = new BufferedReader(ireader);
    if (header_on_first_line) is.readLine(); // Praleidziam pirma eilute.
    StreamTokenizer st=new StreamTokenizer(is);

    st.resetSyntax();
    st.whitespaceChars(0,' ');
    // Line breaks are plain whitespace and every printable run is a word, digits included. A row
    // is therefore just the next sMo tokens, plus a leading number in the new format.
    st.wordChars('!',255);
    for (int i=0;i<eMo;i++) { // Nuskaitom tvarkarastini.
      // A file with fewer rows ends the table at its last row.
      if (st.nextToken()==StreamTokenizer.TT_EOF) {eMo=i; break;} else st.pushBack();
      if (parse_header) st.nextToken(); // Pirma reiksme ignoruosim.
      for (int j=0;j<sMo;j++) {
        st.nextToken();
        // At end of file the cell keeps its old value, which is null on the first load.
        if (st.ttype==StreamTokenizer.TT_WORD) Mokytojai[i][j]=st.sval;
      }
    }
    is.close();
    ireader.close();
    System.out.println("Data ready...");
  }

  /**
   * A moved lesson that also appears in another teacher's row is a clash. Below five tried days
   * the move is undone and the next day tried; from the fifth on, the other teacher's lesson is
   * moved instead. Row 0 and column 0 are never checked, and with no clash the walk goes on.
   */
  private void Tikrinti_priest(String ielement, int n, int m, Point x) {
    int d=0;
    for (int k=1;k<eMo;k++) {
      for (int j=1;j<sMo;j++) {
        if ((Mokytojai[k][j].equals(ielement)) && (k!=n) && (sdiena_d<maxDienu)) {sdiena_d=sdiena_d+1; Atgal(n,m,ielement,x); d=d+1;} else
        if ((Mokytojai[k][j].equals(ielement)) && (k!=n) && (sdiena_d>=maxDienu)) {perstatymas2(n,ielement,x); d=d+1;}
      }
    }
    if (d==0)  skaiciuok(x);
  }

  /**
   * Looks for the first cell of day Diena followed by a "W" cell, moves cell k there renumbered,
   * and leaves a gap at k. The number is (i-2)%7, so the cell after column 3 gets 1. Returns ""
   * when nothing matched.
   */
  private String casas(int j, int k, String Diena) {
    String Temp="";
    for (int i=maxInfo;i<sMo-1;i++) {
      if (Mokytojai[j][i].startsWith(Diena) && Mokytojai[j][i+1].equals("W")) {
        Temp=Mokytojai[j][k];
        Mokytojai[j][k]=C_LANGAS;
        String Naujas=Diena.concat(String.valueOf((i-2)%maxPamoku));
        // The first letter of the moved value is replaced by the new day and number.
        Mokytojai[j][i+1]=Naujas.concat(Temp.substring(1,Temp.length()));
        break;
      }
    }
    return Temp;
  }

  /**
   * Takes the last lesson of day Diena, a cell starting with Diena whose right neighbour does not,
   * and moves it into column k renumbered as (k-3)%7; for example, k=12 gives 2. "Q" marks its old
   * cell for Atgal.
   */
  private String casasD(int j, int k, String Diena)  {
    String Temp="";
    int a=(k-maxInfo)%maxPamoku;
    for (int i=maxInfo;i<sMo-1;i++) {
      if (Mokytojai[j][i].startsWith(Diena) && !Mokytojai[j][i+1].startsWith(Diena) && !Mokytojai[j][i].equals("W")) {
        Temp=Mokytojai[j][i];
        String Naujas=Diena.concat(String.valueOf(a));
        Mokytojai[j][k]=Naujas.concat(Mokytojai[j][i].substring(1,Mokytojai[j][i].length()));
        Mokytojai[j][i]="Q";
      }
    }
    return Temp;
  }

  public void customize(PropertyManager pm) {
    // K is limited to 1..100 in the property sheet.
    pm.add(new IntProperty("K  number of repetitions",new TvarkaIntProvider(this),1,100));
    pm.add(new UrlProperty("URL of data file",new TvarkaDataUrlProvider(this)));
  }

  public Domain domain() { return domain; }

  /**
   * Loads the data on the first call only; a failed load returns -1 and is retried on the next
   * call. The table is not reset between calls, and the result is the lowest gap count since the
   * first load.
   */
  public double f(Point x) {
    if (firsttime==0) {
      try {
        NewInput();
      } catch (IOException e) {
        GlobalTools.showError(e);
        return -1;
      }
      firsttime=1;
      eval0=Double.MAX_VALUE;
    }

    kel=-1; // Pradedam is naujo.
    skaiciuok(x); // Sutrankyt nuo 1 elemento.
    return eval0;
  }

  protected void finalize() throws Throwable {
    System.out.println("Tvarka::finalize() begin");
    if (gTvarka==this) gTvarka=null;

    super.finalize();
  }

  /**
   * Suskaiciuoja laisvu pamoku (X) kieki tvarkarastyje.
   */
  private int langu_kiekis() {
    int eval=0;
    for (int i=0;i<eMo;i++) {
      for (int j=maxInfo;j<sMo;j++) {
        if (Mokytojai[i][j].equals(C_LANGAS)) eval++;
      }
    }
    return eval;
  }

  public static Tvarka getTvarka() {
    // Pending finalizers run first, so a finalized instance has already cleared gTvarka.
    System.runFinalization();
    return gTvarka;
  }

  private void norm() {
    int a=0;
    for (int j=0;j<10;j++) a=a+(int)norm_eval[j];
    for (int j=0;j<10;j++) norm_eval[j]=norm_eval[j]/a;
  }

  /**
   * Fills gap m of row n with the last "P" lesson renumbered (m-3)%7, marks its old cell "Q", then
   * checks for clashes.
   */
  private void perstatymas1(int n, int m, Point x) {
    int a=(m-maxInfo)%maxPamoku;

    for (int j=maxInfo;j<sMo-1;j++) {
      if (Mokytojai[n][j].startsWith("P") && !Mokytojai[n][j+1].startsWith("P") && !Mokytojai[n][j].startsWith("W")) {
        Mokytojai[n][m]=Mokytojai[n][j];
        Mokytojai[n][j]="Q";
        String Diena="P";
        Diena=Diena.concat(String.valueOf(a));
        Mokytojai[n][m]=Diena.concat(Mokytojai[n][m].substring(1,Mokytojai[n][m].length()));
        Tikrinti_priest(Mokytojai[n][m],n,m,x);
      }
    }
  }

  // Kai visur pastatysim pirmas pamokas, pamegginsim kitas.
  private void perstatymas1_d(int n, int m, String ielement, Point x) {
    String Temp="";
    if (sdiena_d<=maxDienu) {
      switch (sdiena_d) {
        case 1: break;
        case 2: Temp=casasD(n,m,"A"); Tikrinti_priest(Temp,n,m,x); break;
        case 3: Temp=casasD(n,m,"T"); Tikrinti_priest(Temp,n,m,x); break;
        case 4: Temp=casasD(n,m,"K"); Tikrinti_priest(Temp,n,m,x); break;
        case 5: Temp=casasD(n,m,"N"); Tikrinti_priest(Temp,n,m,x); break;
      }
    } else {
      perstatymas2(n,ielement,x);
    }
  }

  /**
   * Every other row holding ielement from column 3 on tries to move it to another day. Row 0 is
   * skipped.
   */
  private void perstatymas2(int a, String ielement, Point x) {
    for (int j=1;j<eMo;j++) {
      for (int b=maxInfo;b<sMo;b++) {
        if (Mokytojai[j][b].equals(ielement) && a!=j) {
          Dar_langas(j,b,x);
        }
      }
    }
  }

  /**
   * One step of the walk: with probability x.x[0] row kel mod eMo is rearranged, otherwise it is
   * passed over. Steps recurse instead of looping, so depth grows with eMo*K, which at K=100 is
   * 6400 levels before nested calls.
   */
  private void skaiciuok(Point x) {
    kel++;
    double chance=rnd.nextDouble();
    if (kel<eMo*K-1) {
      sdiena_d=1; sdiena=1;
      if (chance<=x.x[0]) tikrinimas(x); else skaiciuok(x);
    }
    // Evaluated at every level as the recursion unwinds. Only a strictly lower gap count replaces
    // the best copy.
    eval=langu_kiekis();
    System.out.print("eval  "); System.out.println(eval);
    if (eval<eval0) {
      eval0=eval;
      System.out.print("eval0 "); System.out.println(eval0);
      // The copy is made under the Mokytojai0 lock, so readers locking the same array see a
      // complete table.
      synchronized(Mokytojai0) {
        for (int i=0;i<eMo;i++) {
          for (int j=0;j<sMo;j++) {
            Mokytojai0[i][j]=Mokytojai[i][j];
          }
        }
      }
    }
  }

  /**
   * Tikrina, ar yra langu tam tikroje eileje.
   */
  private void tikrinimas(Point x) {
    int c=0;
    // kelintas is kel mod eMo: with 64 rows, kel=70 selects row 6.
    int k=kel/eMo;
    kelintas=kel-k*eMo;
    if (kelintas<=eMo-1) {
      for (int j=0;j<sMo;j++) {
        if (Mokytojai[kelintas][j].equals(C_LANGAS)) {
          c=c+1;

          // Iskvieciam perstatyma, jei C_LANGAS
          perstatymas1(kelintas,j,x);
        }
      }
    }

    // A row without gaps goes straight on to the next step.
    if (c==0) skaiciuok(x);
  }

  /**
   * After casas moved a lesson, checks it against other rows. While sdiena is below 5, a clash
   * moves on to the next day.
   */
  private void tikrink(int j, int k, String ielement, Point x) {
    int l=0;
    if (sdiena<maxDienu) {
      for (int i=1;i<eMo;i++) {
        for (int n=maxInfo;n<sMo;n++) {
          if (Mokytojai[i][n].equals(ielement) && j!=i && sdiena<maxDienu) {sdiena=sdiena+1; l=l+1; Dar_langas(j,k,x);}
        }
      }
    }
    if (l==0) skaiciuok(x);
  }
}
