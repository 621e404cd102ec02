/*
 * Reads groups.xml with dom4j and returns one string per group number, each in Vector.toString
 * form. Group numbers are tried from 0 up to the count of num attributes minus one. The text of
 * each matching group's path elements is added to the shared Vec. Vec is never cleared, so each
 * returned string lists the paths of that group and of every group before it. GroupCheck strips
 * the earlier paths again. The call also stores the group count in it and the selected child lists
 * in nodes and nodes1, for the getters.
 */
package adaptation;

import java.util.List;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class gettingTheXml {
    
    private String path = null;
    /**
     * This is an instance field, so a second load on the same object keeps adding to the paths
     * from the first call.
     */
    private Vector<String> Vec = new Vector<String>();
    private Vector<Vector<String>> Vec1 = new Vector<Vector<String>>();
    
    /**
     * This is zero until load runs, and afterwards holds the number of child elements of the
     * groups element.
     */
    int it = 0;
    List nodes = null; 
   List nodes1 = null; 
   public int getIt() {
        return it;
    }

    public void setIt(int it) {
        this.it = it;
    }
   
   public List getNodes() {
        return nodes;
    }

    public void setNodes(List nodes) {
        this.nodes = nodes;
    }
   public List getNodes1() {
        return nodes1;
    }

    public void setNodes1(List nodes1) {
        this.nodes1 = nodes1;
    }
     

    
   /**
    * Returns null when groups.xml cannot be parsed, because SumVec is only created after a
    * successful read.
    */
   public Vector<String> load (){
       
       Vector<String> SumVec = null;
        try {
            String filename = "groups.xml";
            SAXReader saxReader = new SAXReader();
            try {
                saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException se) {
                se.printStackTrace();
            }
            Document document = saxReader.read(filename);
            List nodes3 = document.selectNodes("/groups/group/attribute::*");
            System.out.println("nodes3.size(): "+nodes3.size());
            // The number of num attributes found anywhere in the document sets how many group
            // numbers are tried.
            List nodes4 = document.selectNodes("//attribute::num");
            Vector<String> Atts = new Vector<String>();
            for (int j=0;j<nodes4.size();j++){
                String att4 = ((Node) nodes4.get(j)).getText();
                    Atts.add(att4);
                    System.out.println("att: "+att4);
                    System.out.println("Atts(j): "+Atts.get(j));
            }
            System.out.println("AttsVec: "+Atts);
            nodes1 = document.selectNodes("/groups/child::*");
            nodes = document.selectNodes("/groups/group/child::*");
            
            it = nodes1.size();
            SumVec = new Vector<String>();
            int n;
            
            // Vec is not cleared, so each entry holds the paths of all groups up to p
            for (int p=0;p<nodes4.size();p++){
                // Groups are looked up only by the numbers 0 to count minus one. With num values 0
                // and 2, p runs over 0 and 1, so group 2 is never read. Number 1 matches nothing
                // and repeats the previous list.
                List nodes2 = document.selectNodes("/groups/group[@num="+p+"]/path");    
                
                n=0;
                System.out.println("nodes2size: "+nodes2.size());
                while (n<nodes2.size()){
                    String att = ((Node) nodes2.get(n)).getText();
                    System.out.println("att: "+att);
                    Vec.add(att);
                    n++;
            }
                // If group 0 has paths a and b and group 1 has path c, the results are "[a, b]"
                // and then "[a, b, c]".
                SumVec.add(Vec.toString());
            } 
            for (int l=0; l<SumVec.size();l++){
                System.out.println("SumVec(i): "+SumVec.get(l));
            }
            System.out.println("SumVecAll: "+SumVec);
            System.out.println("-------------------------------------");
           System.out.println("GroupNum: "+it);
            System.out.println("NodesNum: "+nodes.size());
                    
    
        } catch (DocumentException de) {
            de.printStackTrace();
        }
        return SumVec;
    }
    /**
     * Runs load once, only for the printed output.
     */
    public static void main(String args[]) {
        gettingTheXml gtx = new gettingTheXml();
        gtx.load();
    }
    
    
    
}
