/*
 * Masker that fixes its character to an asterisk through CharMaskBase's constructor.
 */
package unnamed;

public class AsteriskMasker extends CharMaskBase {
    public AsteriskMasker(){
        super('*');
    }
}
