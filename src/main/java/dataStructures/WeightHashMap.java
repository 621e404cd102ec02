/*
 * Builds a map from eight fixed path strings to integer weights read from the file named by
 * Constants.NODE_WEIGHT. The constructor and update both load the NodeWeight instance shared
 * through MatchingApp, then copy its eight parsed values into the map. The map is created once and
 * afterwards only overwritten, never cleared.
 */
package dataStructures;

import configuration.Constants;
import configuration.NodeWeight;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import ui.MatchingApp;

/**
 * This class exposes a WeightHashMap data structure.
 */
public class WeightHashMap 
{
	/**
	 * Instance of the NodeWeight class.
	 */
	private	NodeWeight	nodeWeight					= MatchingApp.nodeWeight;
	
	/**
	 * The weight hashMap data structure instance.
	 */
	private HashMap<String, Integer> weightHashMap	= null; 
	
	/**
	 * Class default constructor
	 */
	public WeightHashMap() 
	{
		weightHashMap = new HashMap<String, Integer>();
		
		// load takes the first eight children of the weights root by position. If parsing fails it
		// only prints the error, so the getters below read whatever the shared instance held
		// before, and a field still null makes Integer.parseInt throw NumberFormatException.
		nodeWeight.load(Constants.NODE_WEIGHT);
		
		weightHashMap.put("/xml/room/style", nodeWeight.getRoomStyle());
		weightHashMap.put("/xml/room/functionality/MinorFunctionality", nodeWeight.getRoomMinorFunctionality());
		weightHashMap.put("/xml/room/ColorPalette", nodeWeight.getRoomColorPalette());
		weightHashMap.put("/xml/room/@MoodCharacterization", nodeWeight.getRoomMoodCharacterization());
		weightHashMap.put("/xml/room/wall/door/RelativePosition", nodeWeight.getDoorRelativePosition());
		weightHashMap.put("/xml/room/wall/window/RelativePosition", nodeWeight.getWindowRelativePosition());
		weightHashMap.put("/xml/room/stair/RelativePosition", nodeWeight.getStairRelativePosition());
		weightHashMap.put("/xml/room/floor/furniture/@type", nodeWeight.getFurnitureType());
	}// WeightHashMap()
	
	/**
	 * Reload the weights from the weights file
	 */
	public void update()
	{
		nodeWeight.load(Constants.NODE_WEIGHT);
		
		// put on an existing key replaces its value, so the map keeps the same eight keys after
		// every reload.
		weightHashMap.put("/xml/room/style", nodeWeight.getRoomStyle());
		weightHashMap.put("/xml/room/functionality/MinorFunctionality", nodeWeight.getRoomMinorFunctionality());
		weightHashMap.put("/xml/room/ColorPalette", nodeWeight.getRoomColorPalette());
		weightHashMap.put("/xml/room/@MoodCharacterization", nodeWeight.getRoomMoodCharacterization());
		weightHashMap.put("/xml/room/wall/door/RelativePosition", nodeWeight.getDoorRelativePosition());
		weightHashMap.put("/xml/room/wall/window/RelativePosition", nodeWeight.getWindowRelativePosition());
		weightHashMap.put("/xml/room/stair/RelativePosition", nodeWeight.getStairRelativePosition());
		weightHashMap.put("/xml/room/floor/furniture/@type", nodeWeight.getFurnitureType());
	}// update()
	
	/**
	 * Return the weights hashMap object
	 * 
	 * @return HashMap instance of weights hashMap
	 */
	public HashMap<String, Integer> getWeightHashMap() 
	{
		// Returns the live map rather than a copy, so callers holding it see values changed by
		// later update calls.
		return weightHashMap;
	}// getWeightHashMap()
	
	/**
	 * Print the hash contents
	 */
	public void printHash() 
	{
		Set entries = weightHashMap.entrySet();
		Iterator it = entries.iterator();
	    while(it.hasNext()) 
	    {
	    	Map.Entry entry = (Map.Entry) it.next();
	    	// Entries print in HashMap order, not in insertion order.
	    	System.out.println("Key: " + entry.getKey() + " --> Weight: " + entry.getValue().toString());
	    }
	}// printHash()
}
