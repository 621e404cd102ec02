/*
 * Cuts a list of "path!-!value" entries down to the groups in groups.xml whose paths are all
 * present. The input is sorted in place and reduced to distinct entries. The group lists come from
 * gettingTheXml.load(). Each list holds the paths of every earlier group too, so the paths seen
 * before are removed first and only the group's own paths are tested. When any of those paths has
 * no entry, every entry for the group's paths is removed. Entries whose path belongs to no group
 * are kept.
 */
package adaptation;

import java.util.Collections;
import java.util.Vector;

public class GroupCheck {

    public GroupCheck() {
    }

/**
 * CheckV1 must hold at least one element, or get(0) throws IndexOutOfBoundsException. It is sorted
 * in place, so the caller's vector is reordered.
 */
public Vector<String> GroupChecker1(Vector<String> CheckV1) {
        
        Vector<String> CheckV = new Vector<String>();
        /* Sort the input and keep only distinct entries in CheckV */
        
        Collections.sort(CheckV1);
        Vector<String> Gvec; 
        
        // After sorting, equal entries are adjacent, so comparing each entry with the one before
        // it drops every repeat. For example, [b, a, b] becomes [a, b, b] and then [a, b].
        CheckV.add(CheckV1.get(0));
        for (int p = 1; p < CheckV1.size(); p++) {
            if (!CheckV1.get(p).equals(CheckV1.get(p - 1))) {
                CheckV.add(CheckV1.get(p));
            }
        }
        
        for (int p = 0; p < CheckV.size(); p++) {
            System.out.println("GtempP: " + CheckV.get(p));
        }
        
        gettingTheXml gtx1 = new gettingTheXml();
         
        Gvec = gtx1.load();
        Vector<String> Gvec2 = new Vector();
        Vector <String> Gvec1;
        String par;
        String[] Sp = null;
        for (int h = 0; h < Gvec.size(); h++) {
            // Each group list arrives in Vector.toString form. The substring strips the brackets
            // and the split on ", " recovers the paths: "[/r/a, /r/b]" gives /r/a and /r/b.
            par = Gvec.get(h).substring(1, Gvec.get(h).length() - 1);
            Sp = par.split(", ");
            int j=0;
            
            Gvec1 = new Vector<String>();
            for (j = 0; j < Sp.length; j++) {
                Gvec1.add(Sp[j]);
            }
            System.out.println("Gvec1 pro remove: " + Gvec1);
            // Drop the paths already seen in previous groups
            for (int x2 = 0; x2 < Gvec2.size(); x2++) {
                for (int y2 = 0; y2 < Gvec1.size(); y2++) {
                    if (Gvec1.get(y2).equals(Gvec2.get(x2))) {
                        Gvec1.remove(y2);
                    }
                }
            }
                System.out.println("Gvec1 after remove: " + Gvec1);
                // Gvec2 receives every path in Sp, including ones already present. It therefore
                // holds repeats, but only membership is tested against it.
                for (j = 0;j<Sp.length;j++){
                    Gvec2.add(Sp[j]);
                }
                
                System.out.println("Gvec2: "+Gvec2);
            // truth gets one "1" per remaining group path that is the part before "!-!" of some
            // entry, however many values it has. Equal sizes mean every path is present, so a
            // group with no remaining paths always passes.
            Vector<String> truth = new Vector<String>();   
            for (int x = 0; x < Gvec1.size(); x++) {
                System.out.println("Gvec1.x" + Gvec1.get(x));
                for (int y = 0; y < CheckV.size(); y++) {
                    System.out.println("CheckV.y" + CheckV.get(y));
                    if (CheckV.get(y).contains("!-!")) {
                        String[] sav = CheckV.get(y).split("!-!");
                        
                        // The part before "!-!" is the path. The break keeps the count at one per
                        // path even when several entries with different values share that path.
                        if (sav[0].equals(Gvec1.get(x))) {
                            System.out.println("CheckV.y: " + CheckV.get(y));
                            truth.add("1");
                            break;
                        }
                    }
                    
                }
                
                
            }
            System.out.println("Gvec1 size: "+Gvec1.size());
            System.out.println("Truth size: "+truth.size());
            
            // The group is incomplete, so remove all of its entries
            if (truth.size() != Gvec1.size()) {
                for (int x = 0; x < Gvec1.size(); x++) {    
                    for (int y = 0; y < CheckV.size(); y++) {
                        if (CheckV.get(y).contains("!-!")) {
                            String[] sav = CheckV.get(y).split("!-!");
                    
                            if (sav[0].equals(Gvec1.get(x))) {
                                CheckV.remove(y);
                                // Removing shifts the later entries down by one, so y steps back
                                // and the entry now at y is not skipped.
                                y--;
                            }
                        }
                    
                    }
                }
            }
            
        }
        
        
        
        
        // The result stays sorted and distinct. Entries without "!-!" are never removed here.
        return CheckV;
        
    }

    }
