/*
 * Holds the fixed list of topic keys and resolves the selected topic from GameData. When the
 * stored topic is the NONE marker, it replaces it with the first key, allwords, and saves that
 * choice back.
 */
package uk.co.almevel.puzzle.mws.entities;

import java.util.ArrayList;
import java.util.List;

import uk.co.almevel.puzzle.mws.data.GameData;

public class Topic {

	public static String NONE = "NONE";
	
	private static List<String> topicList = new ArrayList<String>();
	
	static {
		topicList.add("allwords");
		topicList.add("animals");
		topicList.add("body");
		topicList.add("clothes");
		topicList.add("colors");
		topicList.add("countries");
		topicList.add("cities");
		topicList.add("food");
		topicList.add("fruits");
		topicList.add("house");
		topicList.add("mathandnumbers");
		topicList.add("positivewords");
		topicList.add("dictionary");
		topicList.add("hollywood");
		topicList.add("dance");
		topicList.add("music");
		topicList.add("sport");
		topicList.add("brands");
		topicList.add("famous");
	}
	
	public static List<String> getTopics() {
		return topicList;
	}
	
	public static String getSelectedTopic() {
		String topic = GameData.getTopic();	
		
		// Compared with equals, so any string reading NONE triggers the default; a null topic from
		// GameData would throw a NullPointerException here.
		if (topic.equals(NONE)) {
			GameData.setTopic(topicList.get(0));
			return topicList.get(0);
		} else {
			return topic;
		}	
	}
	
}
