/*
 * Word-list tooling run from main, which reads word lists from text files and writes new
 * per-language word files. The loaders trim each entry, keep it only within a length range and
 * uppercase it. wordScrape fetches a dictionary page for each loaded word through sendGet and
 * pulls one translation per language with parseKeyForLanguage. It then hands the collected lists
 * to writeToFiles, which removes duplicates before writeToFile writes each list in UTF-8. test7
 * instead builds a small WordSearchPuzzle and prints it with its word positions and whether it is
 * valid.
 */
package uk.co.almevel.puzzle.generator;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Driver {

	/**
	 * Sent as the User-Agent header on each dictionary request in sendGet.
	 */
	private final static String USER_AGENT = "Mozilla/5.0";

	/**
	 * Runs the translation scrape and then the puzzle demo; wordScrape catches and prints its own
	 * exceptions, so test7 still runs after a failed scrape.
	 */
	public static void main(String[] args) {
		wordScrape();
		test7();

	}
	
	/**
	 * Reads a comma-separated list, keeping pieces of 3 to 15 characters, and writes them in their
	 * original order as sports_en.txt; any exception, including a missing input file, is printed
	 * and not rethrown.
	 */
	private static void test8() {
		try {
			List<String> words = loadWordsFromFileWithComma(new FileInputStream(
					new File("D:\\Development\\Game\\LibgdxGames\\WordSnake" + "\\Assets\\"
							+ "Words_Hard_8_10" + ".txt")),
					3, 15);
			
			writeToFile(words, "en", "sports");
		} catch (Exception e) {
			e.printStackTrace();
		} 

	}
	
	/**
	 * Removes duplicates from the one-word-per-line sport list and writes it as sport_en.txt,
	 * printing the count before and after. Passing the words through a HashSet drops repeats but
	 * also loses the input order.
	 */
	public static void  writeUnique() {
		try {

			List<String> words = loadWordsFromFile(new FileInputStream(
					new File("D:\\Development\\Game\\LibgdxGames\\WordSnake" + "\\Assets\\Data\\"
							+ "sport" + ".txt")),
					3, 15);
			System.out.println("Before word count : " + words.size()); 
			
			Set<String> uniqueSet = new HashSet<String>(); 
			
			uniqueSet.addAll(words);
			
			words.clear();
			
			words.addAll(uniqueSet);
			
			System.out.println("After word count : " + words.size()); 

			
			writeToFile(words, "en", "sport");
			
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds a 10 by 10 puzzle from three fixed words and prints the grid, each word's cell
	 * indexes and the result of isValid.
	 */
	private static void test7() {

		ArrayList<String> words = new ArrayList<String>();
		
		words.add("BLIZZARD");
		words.add("NASCAR");
		words.add("NISSAN");
		
		
		WordSearchPuzzle puzzle = new WordSearchPuzzle(words, 10, 10, true);

		puzzle.showWordSearchPuzzle();

		System.out.println();

		puzzle.showCellIndexesForAllWords();

		System.out.println("Is valid : " + puzzle.isValid());

	}

	/**
	 * For each food word of 3 to 15 characters, fetches its dictionary page once and tries to read
	 * a translation for each of the 18 named languages. A translation is kept only if one was
	 * found and it contains no space, so multi-word translations are dropped.
	 */
	public static void wordScrape() {

		try {

			List<String> words = loadWordsFromFile(new FileInputStream(
					new File("D:\\Development\\Game\\LibgdxGames\\WordSnake" + "\\Assets\\Data\\"
							+ "food" + ".txt")),
					3, 15);
			
			// Each name must match the page's language label exactly, because parseKeyForLanguage
			// searches for the name followed by the label's closing markup. The name also becomes
			// the output file suffix, for example food_German.txt.
			String[] languages = { "German", "Spanish", "French", "Italian",
			"Polish", "Portuguese", "Russian", "Turkish" ,"Czech","Dutch","Finnish","Ukrainian","Croatian","Danish","Greek","Norwegian","Swedish","Romanian"};

			Map<String, List<String>> languageWordsMap = new HashMap<String, List<String>>();

			// Each language gets its list before the loop, so the get(language).add below always
			// finds a list.
			for (String language : languages) {
				languageWordsMap.put(language, new ArrayList<String>());
			}

			for (String word : words) {
				// A word the dictionary lacks yields an empty response. parseKeyForLanguage then
				// returns null for every language, so nothing is added for that word.
				String response = sendGet(word);
				System.out.println(word + " get requested...");

				for (String language : languages) {
					String key = parseKeyForLanguage(response, language);
					// The space test runs before trimming, so a translation with a leading or
					// trailing space is rejected as well.
					if ((key != null) && (key.indexOf(" ") == -1)) {
						languageWordsMap.get(language).add(key.trim());
						System.out.println("Language " + language + " "
								+ key.trim());
					}

				}

			}

			writeToFiles(languageWordsMap, "food");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes one file per map key, named from textSrcName and the key. Each list is first emptied
	 * and refilled from a HashSet, which changes the caller's lists and their order. A failure on
	 * one language is printed, and the loop moves on to the next.
	 */
	private static void writeToFiles(
			Map<String, List<String>> languageWordsMap, String textSrcName) {

		for (String language : languageWordsMap.keySet()) {
			List<String> words = languageWordsMap.get(language);
			

			Set<String> uniqueSet = new HashSet<String>(); 
			
			uniqueSet.addAll(words);
			
			words.clear();
			
			words.addAll(uniqueSet);

			
			
			System.out.println(language + " process started... Word Count : " + words.size());

			try {
				writeToFile(words, language, textSrcName);
				System.out.println(language + " file created...");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Writes the words in UTF-8, one per line, to the data folder as textSrcName_language.txt, for
	 * example food_German.txt; the file starts with one empty line. FileOutputStream replaces any
	 * existing file, and an exception from opening it goes to the caller.
	 */
	private static void writeToFile(List<String> words, String language,
			String textSrcName) throws Exception {
		String fileName = "D:\\Development\\Game\\LibgdxGames\\WordSnake\\assets\\data\\"
				+ textSrcName + "_" + language + ".txt";
		
		PrintWriter finalTextFile = new PrintWriter(new OutputStreamWriter(
				new FileOutputStream(fileName), "UTF-8"));
		finalTextFile.println("");
		for (String string : words) {
			finalTextFile.println(string);
		}
		finalTextFile.close();

	}

	/**
	 * Splits each line on commas and keeps each trimmed piece whose length is between
	 * minWordLength and maxWordLength inclusive, uppercased. With bounds 3 and 15, the line "cat,
	 * ox ,hippopotamus" gives CAT and HIPPOPOTAMUS. Returns null if an IOException occurs.
	 */
	public static ArrayList<String> loadWordsFromFileWithComma(
			InputStream inputStream, int minWordLength, int maxWordLength) {

		try {
			InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
			BufferedReader br = new BufferedReader(isr);

			String line; // Zeile initialisieren
			ArrayList<String> buffer = new ArrayList<String>();
			line = br.readLine(); // erste Zeile lesen

			while (line != null) { // wiederholen bis zum Ende der Datei
				line = line.trim(); // entferne alle Leerzeichen vom Anfang und 
									// Ende der Zeile
				String[] w = line.split(",");
				for (String ww : w) {
					// Without trimming, the space after a comma in "cat, dog" would stay in " dog"
					// and count toward its length.
					ww = ww.trim();
					int length = ww.length();
					if (length >= minWordLength && length <= maxWordLength) {
						buffer.add(ww.toUpperCase());
					}
				}
				line = br.readLine(); // naechste Zeile von der Datei lesen
			}

			br.close();
			isr.close();
			return buffer;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Reads one entry per line and keeps the trimmed line, uppercased, only if its length lies
	 * within the inclusive bounds. With minWordLength at least 1, blank lines are dropped. Order
	 * and duplicates are kept, and null is returned if an IOException occurs.
	 */
	public static ArrayList<String> loadWordsFromFile(InputStream inputStream,
			int minWordLength, int maxWordLength) {

		try {
			InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
			BufferedReader br = new BufferedReader(isr);

			String line; // Zeile initialisieren
			ArrayList<String> buffer = new ArrayList<String>();
			line = br.readLine(); // erste Zeile lesen

			while (line != null) { // wiederholen bis zum Ende der Datei
				int length;
				line = line.trim(); // entferne alle Leerzeichen vom Anfang und 
									// Ende der Zeile
				length = line.length();
				if (length >= minWordLength && length <= maxWordLength) {
					buffer.add(line.toUpperCase());
				}
				// falls Zeile zu lang oder zu kurz, sprinetreten sie ueber und
				// lesen sie die naechste Zeile:
				line = br.readLine(); // naechste Zeile von der Datei lesen
				
			}

			br.close();
			isr.close();
			return buffer;

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Fetches the dictionary page for word with a GET request and returns the whole body as one
	 * string. The base address comes from the dictionary.url property, and the word is appended to
	 * it as given. Lines are joined with no separator, so the result has no line breaks.
	 */
	private static String sendGet(String word) throws Exception {

		// The dictionary's base address can be pointed elsewhere with -Ddictionary.url=...
		String url = System.getProperty("dictionary.url",
				"http://www.collinsdictionary.com/dictionary/english-italian/") + word;

		URL obj = new URL(url);
		HttpURLConnection con = (HttpURLConnection) obj.openConnection();

		// optional default is GET
		con.setRequestMethod("GET");

		// add request header
		con.setRequestProperty("User-Agent", USER_AGENT);

		// Reading the status code first sends the request before the body stream is opened. A
		// word the dictionary does not have gets an error status and an empty page.
		if (con.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
			return "";
		}

		BufferedReader in = new BufferedReader(new InputStreamReader(
				con.getInputStream(), "UTF-8"));
		String inputLine;
		StringBuffer response = new StringBuffer();

		while ((inputLine = in.readLine()) != null) {
			response.append(inputLine);
		}
		in.close();

		return response.toString();

	}

	/**
	 * Reads a translation from a fetched page. The page must contain the "in Other Languages"
	 * marker. It must also contain the language name followed by a closing span and the neutral
	 * colon span. The result is the text of the first orth span after that label, up to the next
	 * closing span tag. Returns null when the marker or the label is missing.
	 */
	private static String parseKeyForLanguage(String response, String language) {
		String key = null;
		int translationsIndex = response.indexOf("in Other Languages");
		String endTag = "</span>";
		String startTag = "<span class=\"orth\">";

		if (translationsIndex != -1) {
			int start = 0;
			int end = 0;
			String parseForLang = "";
			parseForLang = language + "</span><span class=\"neutral\">: </span>";

			translationsIndex = response.indexOf(parseForLang);
			if (translationsIndex == -1) {
				return null;
			}

			// Moving start past the opening tag makes the substring hold only the span's inner
			// text.
			start = response.indexOf(startTag, translationsIndex);
			start = start + startTag.length();
			end = response.indexOf(endTag, start);
			key = response.substring(start, end);

			// If the inner text holds markup, keep what follows the first '>' and cut the last
			// four characters. For example, '<a href="x">Pizza</a>' becomes 'Pizza' once the four
			// characters of '</a>' are cut.
			if (key.indexOf(">") != -1) {
				key = key.substring(key.indexOf(">") + 1, key.length() - 4);

			}

		}
		return key;
	}

	/**
	 * Splits the built-in comma-separated English list and writes it one word per line as
	 * dictionary_en.txt. No length filter, trimming or uppercasing is applied, so entries such as
	 * "a" and "I" are written as they are.
	 */
	private static void placeWordsIntoLines() {
		
		String english = "account,act,addition,adjustment,advertisement,agreement,air,amount,amusement,animal,answer,apparatus,approval,argument,art,attack,attempt,attention,attraction,authority,back,balance,base,behaviour,belief,birth,bit,bite,blood,blow,body,brass,bread,breath,brother,building,burn,burst,business,butter,canvas,care,cause,chalk,chance,change,cloth,coal,colour,comfort,committee,company,comparison,competition,condition,connection,control,cook,copper,copy,cork,cotton,cough,country,cover,crack,credit,crime,crush,cry,current,curve,damage,danger,daughter,day,death,debt,decision,degree,design,desire,destruction,detail,development,digestion,direction,discovery,discussion,disease,disgust,distance,distribution,division,doubt,drink,driving,dust,earth,edge,education,effect,end,error,event,example,exchange,existence,expansion,experience,expert,fact,fall,family,father,fear,feeling,fiction,field,fight,fire,flame,flight,flower,fold,food,force,form,friend,front,fruit,glass,gold,government,grain,grass,grip,group,growth,guide,harbour,harmony,hate,hearing,heat,help,history,hole,hope,hour,humour,ice,idea,impulse,increase,industry,ink,insect,instrument,insurance,interest,invention,iron,jelly,join,journey,judge,jump,kick,kiss,knowledge,land,language,laugh,law,lead,learning,leather,letter,level,lift,light,limit,linen,liquid,list,look,loss,love,machine,man,manager,mark,market,mass,meal,measure,meat,meeting,memory,metal,middle,milk,mind,mine,minute,mist,money,month,morning,mother,motion,mountain,move,music,name,nation,need,news,night,noise,note,number,observation,offer,oil,operation,opinion,order,organization,ornament,owner,page,pain,paint,paper,part,paste,payment,peace,person,place,plant,play,pleasure,point,poison,polish,porter,position,powder,power,price,print,process,produce,profit,property,prose,protest,pull,punishment,purpose,push,quality,question,rain,range,rate,ray,reaction,reading,reason,record,regret,relation,religion,representative,request,respect,rest,reward,rhythm,rice,river,road,roll,room,rub,rule,run,salt,sand,scale,science,sea,seat,secretary,selection,self,sense,servant,sex,shade,shake,shame,shock,side,sign,silk,silver,sister,size,sky,sleep,slip,slope,smash,smell,smile,smoke,sneeze,snow,soap,society,son,song,sort,sound,soup,space,stage,start,statement,steam,steel,step,stitch,stone,stop,story,stretch,structure,substance,sugar,suggestion,summer,support,surprise,swim,system,talk,taste,tax,teaching,tendency,test,theory,thing,thought,thunder,time,tin,top,touch,trade,transport,trick,trouble,turn,twist,unit,use,value,verse,vessel,view,voice,walk,war,wash,waste,water,wave,wax,way,weather,week,weight,wind,wine,winter,woman,wood,wool,word,work,wound,writing,year,come,get,give,go,keep,let,make,put,seem,take,be,do,have,say,see,send,may,will,about,across,after,against,among,at,before,between,by,down,from,in,off,on,over,through,to,under,up,with,as,for,of,till,than,a,the,all,any,every,no,other,some,such,that,this,I,he,you,who,and,because,but,or,if,though,while,how,when,where,why,again,ever,far,forward,here,near,now,out,still,then,there,together,well,almost,enough,even,little,much,not,only,quite,so,very,tomorrow,yesterday,north,south,east,west,please,yes,angle,ant,apple,arch,arm,army,baby,bag,ball,band,basin,basket,bath,bed,bee,bell,berry,bird,blade,board,boat,bone,book,boot,bottle,box,boy,brain,brake,branch,brick,bridge,brush,bucket,bulb,button,cake,camera,card,cart,carriage,cat,chain,cheese,chest,chin,church,circle,clock,cloud,coat,collar,comb,cord,cow,cup,curtain,cushion,dog,door,drain,drawer,dress,drop,ear,egg,engine,eye,face,farm,feather,finger,fish,flag,floor,fly,foot,fork,fowl,frame,garden,girl,glove,goat,gun,hair,hammer,hand,hat,head,heart,hook,horn,horse,hospital,house,island,jewel,kettle,key,knee,knife,knot,leaf,leg,library,line,lip,lock,map,match,monkey,moon,mouth,muscle,nail,neck,needle,nerve,net,nose,nut,office,orange,oven,parcel,pen,pencil,picture,pig,pin,pipe,plane,plate,plough,pocket,pot,potato,prison,pump,rail,rat,receipt,ring,rod,roof,root,sail,school,scissors,screw,seed,sheep,shelf,ship,shirt,shoe,skin,skirt,snake,sock,spade,sponge,spoon,spring,square,stamp,star,station,stem,stick,stocking,stomach,store,street,sun,table,tail,thread,throat,thumb,ticket,toe,tongue,tooth,town,train,tray,tree,trousers,umbrella,wall,watch,wheel,whip,whistle,window,wing,wire,worm,able,acid,angry,automatic,beautiful,black,boiling,bright,broken,brown,cheap,chemical,chief,clean,clear,common,complex,conscious,cut,deep,dependent,early,elastic,electric,equal,fat,fertile,first,fixed,flat,free,frequent,full,general,good,great,grey,hanging,happy,hard,healthy,high,hollow,important,kind,like,living,long,male,married,material,medical,military,natural,necessary,new,normal,open,parallel,past,physical,political,poor,possible,present,private,probable,quick,quiet,ready,red,regular,responsible,right,round,same,second,separate,serious,sharp,smooth,sticky,stiff,straight,strong,sudden,sweet,tall,thick,tight,tired,true,violent,waiting,warm,wet,wide,wise,yellow,young,awake,bad,bent,bitter,blue,certain,cold,complete,cruel,dark,dead,dear,delicate,different,dirty,dry,false,feeble,female,foolish,future,green,ill,last,late,left,loose,loud,low,mixed,narrow,old,opposite,public,rough,sad,safe,secret,short,shut,simple,slow,small,soft,solid,special,strange,thin,white,wrong";
		String words[] = english.split(",");
		
		
		try {
			writeToFile(Arrays.asList(words), "en", "dictionary");
		} catch (Exception e) {
			e.printStackTrace();
		}

		
	}

	/**
	 * Filters like loadWordsFromFile but collects into a HashSet, so repeated lines are dropped
	 * and the returned order is not the file's order.
	 */
	private static ArrayList<String> loadWordsFromFileForFamous(
			InputStream inputStream, int minWordLength, int maxWordLength) {

		try {
			InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
			BufferedReader br = new BufferedReader(isr);

			String line; // Zeile initialisieren
			Set<String> buffer = new HashSet<String>();
			line = br.readLine(); // erste Zeile lesen

			while (line != null) { // wiederholen bis zum Ende der Datei
				int length;
				line = line.trim(); // entferne alle Leerzeichen vom Anfang und 
									// Ende der Zeile
				length = line.length();
				if (length >= minWordLength && length <= maxWordLength) {
					buffer.add(line.toUpperCase());
				}
				// falls Zeile zu lang oder zu kurz, sprinetreten sie ueber und
				// lesen sie die naechste Zeile:
				line = br.readLine(); // naechste Zeile von der Datei lesen
				
			}

			br.close();
			isr.close();
			return new ArrayList<>(buffer);

		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;

	}
	
	/**
	 * Reads the food list with lengths up to 40, so multi-word names get through. An entry is kept
	 * only if it has at most two space-separated parts and no part is one character long. For
	 * example, "ICE CREAM" is kept, while "VITAMIN B" and "SALT AND PEPPER" are dropped. The kept
	 * entries are written as food_English.txt.
	 */
	private static void famousScape() {
		
		try {


			List<String> words = loadWordsFromFile(new FileInputStream(
					new File("D:\\Development\\Game\\LibgdxGames\\WordSnake" + "\\Assets\\Data\\"
							+ "food" + ".txt")),
					3, 40);

			String[] languages = { "English" };
			Map<String, List<String>> languageWordsMap = new HashMap<String, List<String>>();

			for (String language : languages) {
				languageWordsMap.put(language, new ArrayList<String>());
			}
			
			// englishWords is the same list object stored in the map, so adding to it fills what
			// writeToFiles later writes.
			List<String> englishWords = languageWordsMap.get(languages[0]);

			for (String word : words) {
				
				if(word.isEmpty()) {
					continue;
				}
				String[] wordParts = word.split(" ");
				
				if(wordParts.length > 2) {
					continue;
				}
				

				
				boolean needToSkip = false;
				for(String w : wordParts) {
					if(w.length() == 1) {
						needToSkip = true;
					}
				}
				if(needToSkip) {
					continue;
				}
				englishWords.add( word.trim());
				System.out. println(word.trim());

			}

			writeToFiles(languageWordsMap, "food");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
