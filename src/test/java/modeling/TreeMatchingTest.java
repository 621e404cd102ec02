/*
 * Builds a pattern tree and a case tree from small rooms, then checks what
 * TreeMatching.removeUniqueEntries returns, the search paths it leaves, and which nodes remain in
 * the case tree. The weights are those of weights.xml, loaded into MatchingApp.weightHashMap
 * before any test runs.
 */
package modeling;

import static org.junit.Assert.assertEquals;

import dataStructures.TreeNode;
import dataStructures.WeightHashMap;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import ui.MatchingApp;
import ui.TestSupport;

/** The rules of a match: what a case keeps of the pattern's weight. */
public class TreeMatchingTest {

    @BeforeClass
    public static void loadWeights() throws Exception {
        TestSupport.copy("weights.xml");
        // The map is built only after weights.xml is in the working directory.
        MatchingApp.weightHashMap = new WeightHashMap();
    }

    private static TreeModeling model(String name, String room) throws Exception {
        // Both rooms share the same root element and MoodCharacterization attribute, so they
        // differ only in the children passed in.
        Files.write(Paths.get(name), ("<xml>\n<room MoodCharacterization=\"calm\">\n" + room + "</room>\n</xml>\n").getBytes());
        return new TreeModeling(name);
    }

    @Test
    public void caseKeepsTheWeightOfEqualValuesLosesMismatchesAndItsOwnBranches() throws Exception {
        TreeModeling pattern = model("pattern.xml", "<style>modern</style>\n<ColorPalette>white</ColorPalette>\n");
        TreeModeling room = model("room.xml", "<style>classic</style>\n<ColorPalette>WHITE</ColorPalette>\n<extra>x</extra>\n");
        TreeMatching matching = new TreeMatching(pattern.getHashMap(), room.getHashMap());

        // room (unweighted) 1 + @MoodCharacterization 2 + ColorPalette, case ignored, 4
        assertEquals(7, matching.removeUniqueEntries());
        assertEquals(Arrays.asList("/xml/room"), matching.getSearchPaths());
        List<String> kept = new ArrayList<String>();
        // removeUniqueEntries changes the case tree itself. It drops extra, which the pattern
        // lacks, but keeps the style that has a different value.
        for (TreeNode node : room.getTree().toList()) {
            kept.add(node.getLabel());
        }
        assertEquals(Arrays.asList("/xml/room", "/xml/room/@MoodCharacterization", "/xml/room/style", "/xml/room/ColorPalette"), kept);
    }
}
