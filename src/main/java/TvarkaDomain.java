/*
 * One-dimensional domain: a probability between 0 and 1, default 0.5, which skaiciuok compares
 * against its random draw before rearranging a row.
 */
import lt.ktu.gmj.Domain;

class TvarkaDomain extends Domain {
    TvarkaDomain() {
        super.min[0]=0.0;
        super.max[0]=1.0;
        super.defaultPoint.x[0]=0.5;
    }

    public String[] dimensions() { return dimensions; }
    final static String[] dimensions={
        "Tikimybe"
    };
}
