/*
 * Supplies the Swedish user-interface text for the game as a ListResourceBundle, mapping string
 * keys to translated messages, tooltips, tutorial pages, button labels, upgrade names and credits.
 * ResourceBundle.getBundle loads it as the "se" locale variant of the base name
 * Localization.Localization and asks getContents for its table. The table is one static
 * two-dimensional array built at class initialization. A few entries are computed from
 * Resources.sessionTimes, so loading this class also initializes Resources. Many values are
 * sentence fragments with a leading or trailing space, and multi-line text marks line breaks with
 * a literal <BR> inside the string.
 */
package Localization;

import ralvora.Resources;

import java.util.ListResourceBundle;

/**
 * The class name must stay exactly the base name plus "_se" in the Localization package, because
 * ResourceBundle finds variants by that naming convention. The superclass asks getContents for the
 * key/value pairs once and answers later lookups from its own table. If a key is missing here and
 * in any parent bundle, getString throws MissingResourceException instead of returning a
 * placeholder.
 */
public class Localization_se extends ListResourceBundle {
	/**
	 * Each inner array must hold exactly two elements: a non-null String key and its value. The
	 * trailing commas after some values, as in the kitchen and thief upgrade descriptions, are
	 * legal in Java initializers and add no third element. Values that begin or end with a space,
	 * such as " har lagt ett bud på ett objekt." or "Kostnaden för att bygga i detta område, är ",
	 * look made to be joined with a name, number or amount. Trimming that space would run the
	 * words together. The three TOOLTIP_DIFFICULTIES entries read Resources.sessionTimes[0] to [2]
	 * and divide each by 60 while the array is built. The resulting text is fixed when the class
	 * loads, so later changes to sessionTimes do not show. If that array has fewer than three
	 * elements, class initialization fails. If two pairs share a key, the superclass's lookup
	 * table keeps only one of them, so each key should appear once.
	 */
	private static String translations[][] = {
			{ "STR_MONEY_SIGN",
					"$" },
			{ "STR_ALREADYCONTROLAREA",
					"Du kontrollerar redan detta område. Pengarna från hus du bygger kommer att adderas till ditt bankkonto." },
			{ "STR_AREACOST",
					"Kostnaden för att bygga i detta område, är "
			},
			{ "STR_AUTOMATEHOUSES",
					"Automatisera husbyggande." },
					{ "STR_AUTOMATEROOMS",
					"Automatisera rumsbyggande." },
			{ "STR_AUTOMATETHEFT",
					"Automatisera stöld av rum." },
			{ "STR_AUCTION_ALL_BIDS",
					"All bud på detta objekt var" },
			{ "STR_AUCTION_BID",
					" har lagt ett bud på ett objekt."
			},
			{ "STR_AUCTION_CURRENT",
					"Auktioner denna runda: "
			},
			{ "STR_AUCTION_LACK_FUNDS",
					" hade inte råd att betala för objektet!"
			},
			{ "STR_AUCTION_WINNER",
					"har vunnit budgivningen för "
			},
			{ "STR_AWARDS_NOSELECTED",
					"Klicka på en Utmärkelse för att se dess beskrivning."
			},
			{ "STR_BID",
					"Lägg bud"
			},
			{ "STR_BID_WINNER",
					"Det vinnande budet var" },
			{ "STR_BUILDRESULT_DRAW",
					"Ingen kontrollerar detta område."
			},
			{ "STR_BULLDOZE_AREA",
					"bulldozade område "
			},
			{ "STR_BRIEFING",
					"För att ta kontrollen över detta område behöver du bygga "
			},
			{ "STR_BRIEFING1",
					"Sedan den förra rundan har du tjänat "
			},
			{ "STR_BRIEFING2",
					"från hus i områden som du kontrollerar, samt "
			},
			{ "STR_BRIEFING3",
					"från hus i andra områden."
			},
			{ "STR_BUILDRESULT_LOSS",
					"En motståndare kontrollerar detta område."
			},
			{ "STR_BUILDRESULT_WIN",
					"Du kontrollerar detta område."
			},
			{ "STR_CHANGEPROFILE",
					"Välj en profil att spela med."
			},
			{ "STR_CONFIRMQUIT",
					"Är du säker på att du vill sluta?<BR>" +
					"Ingen utveckling kommer att sparas till din profil.<BR>" +
					"Tryck på 'OK' för att bekräfta."
			},
			{ "STR_CREATEPROFILE",
					"Skriv in ett namn för att skapa en ny profil."
			},
			{ "STR_COMPLETEDORDERS",
					"Färdiga beställningar: " },
			{ "STR_DEFAULTNAME",
					"Ny Spelare" },
			{ "STR_DEMO_END",
					"Bra gjort! Jag är rädd att det är så långt du kan komma här i demot. Jag hoppas att det gett en " +
					"försmak på vad hela spelet har att erbjuda." },
			{ "STR_DEMONSTRATORS",
					"Det finns demonstranter i detta område, och det går inte att bygga här förrän de har försvunnit." },
			{ "STR_DEMONSTRATORS_DURATION",
					"De kommer att stanna i " },
			{ "STR_DEMONSTRATORS_DURATION2",
					"rundor, medan politiker debatterar ämnet." },
			{ "STR_DEMONSTRATORS_HIRED",
					"aktiverade demonstranter i område" },
			{ "STR_DEMONSTRATORS_OCCUPY",
					"Demonstranter har beslutat att ockupera område" },
			{ "STR_END_ROW",
					"har vunnit genom att kontrollera en hel rad!" },
			{ "STR_END_TURNS",
					"har vunnit genom att ha mest pengar efter " },
			{ "STR_GAMETITLE",
					"Room Boom: Suburbia!"
			},
			{ "STR_GAMEWORTH",
					"Spelet är för närvarande värt " },
			{ "STR_GETREADY",
					"Var beredd."
			},
			{ "STR_GOODLUCK",
					"Lycka till!"
			},

			{ "STR_HIDDEN_INTRO",
					"Det verkar vara någonting ovanligt med det här området. Vågar du ta reda på vad det är genom att bygga här?"
			},
			{ "STR_HIDDEN_BONES",
					"Du har upptäckt uråldriga dinosaurieben!<BR>Demonstranter har omedelbart samlats i området, och byggande är förbjudet tills fyndet blivit undersökt."
			},
			{ "STR_HIDDEN_TREASURE",
					"Medan du prospekterar området så hittar du en gammal skatt!<BR>Du tjänar "
			},
			{ "STR_HIDDEN_LANDFILL",
					"Det verkar som om någon använt området för att dumpa skräp i.<BR>Från skrotet så lyckas du rädda "
			},
			{ "STR_HIDDEN_HOUSE",
					"Du har upptäckt ett gammalt hus.<BR>Du lyckas få det i säljbart skick igen."
			},
			{ "STR_HOUSES",
					"hus." },
			{ "STR_HOUSESBUILT",
					"Under den här rundan lyckades du färdigställa "
			},
			{ "STR_LACKMONEY",
					"Du har inte tillräckligt med pengar för att skaffa rättigheterna att bygga i det här området."
			},
			{ "STR_LACKPLOT",
					"Det finns inga tomter kvar att bygga på i detta område. Du kan använda bulldozern för att 'frigöra' några."
			},
			{ "STR_LACKROOMS",
					"Du har inte tillräckligt med rum för att färdigställa ett hus. Gå till fabriken för att bygga några."
			},
			{ "STR_LANGUAGENOTIFY",
					"För att texten ska visas korrekt behöver du starta om spelet."
			},
			{ "STR_LEVEL",
					"Nivå: " },
			{ "STR_MAKEDEFAULT",
					"Gör till standardprofil."
			},
			{ "STR_MATCHES",
					"Färdiga matchningar: " },
			{ "STR_MISSING",
					"Saknar "
			},
			{ "STR_HOUSEVALUES",
					"till ett värde av"
			},
			{ "STR_NAMETAKEN",
					"Namnet är redan taget! Välj något annat."
			},
			
			{ "STR_OPTIONS0",
					"Tillåt bulldozer"
			},
			{ "STR_OPTIONS1",
					"Tillåt demonstranter"
			},
			{ "STR_OPTIONS2",
					"Tillåt stöld av rum"
			},
			{ "STR_OPTIONS3",
					"Tillåt Köpare"
			},
			{ "STR_OPTIONS4",
					"Tillåt Lösdrivaren"
			},
			
			{ "STR_PLAYER",
					"Spelare"
			},
			{ "STR_PLAYERCPU_NAME",
					"Dator" },
			{ "STR_POINTS",
					"poäng" },
			{ "STR_POINTSTOUPGRADE",
					"Poäng kvar till nästa Förbättring: " },
			{ "STR_PROFILE_MATCH",
					"Nivå i Match Mode: " },
			{ "STR_PROFILE_ROOM",
					"Poäng i Rumsutmaningen: " },
			{ "STR_PROFILE_TOTAL",
					"Total poäng: " },
					{ "STR_RECORD",
					"Det är ett nytt rekord! Grattis!"
			},
			{ "STR_RECORDPERSONAL",
					"Det är nytt personligt rekord!"
			},
			{ "STR_ROOMS",
					"rum"
			},
			{ "STR_ROOMBRIEFING",
					"Du har förljande rum klara: " },

			{ "STR_ROOMSUMMARY",
					"Under den här omgången byggde du: " },
			
			{ "STR_SEC",
					"s" },
			{ "STR_STEALROOMS",
					"Att hyra Tjuven kostar dig "
			},
			{ "STR_STOLEN",
					"har stulit "
			},
			
			{ "STR_STOLEN2",
					"rum, från "
			},
			{ "STR_STOLENOROOMS",
					"misslyckade att stjäla rum från"
			},
			{ "STR_STOLEYOU",
					"Du lyckades stjäla "
			},
			{ "STR_STOLEYOUFAILED",
					"Du misslyckades med att stjäla några rum!"
			},
			
			{ "STR_TURN",
					"Runda: " },
			{ "STR_TURNOPTION",
					"Avsluta spelet efter" },
			{ "STR_TURNS",
					"rundor." },
			{ "STR_UPGRADESLEFT",
					"Förbättringspoäng att spendera: " },
			{ "STR_WELCOME_MSG",
					"Välkommen!"
			},
			{ "STR_YOUR_BID",
					"Ditt bud:"
			},
			{ "STR_YOU_RECEIVED",
					"Du har mottagit: " },
			{ "STR_GAMETIP",
					"Speltips #" },
			{ "STR_GAMETIP0",
					"För att bygga ett hus med tre rum så behöver du minst fyre dörrar.<BR>" +
					"För att bygga ett med fyra rum, behöver du 6 dörrar totalt."
			},
			{ "STR_GAMETIP1",
					"Poäng som du samlar på dig i Rumsutmaningen och Rummatchning räknas mot din nästa Förbättring."
			},
			{ "STR_GAMETIP2",
					"Tycker du att det är knepigt att bygga rum eller hus?<BR>" +
					"Skaffa då någon av tidsutökarna som din nästa förbättring."
			},
			{ "STR_GAMETIP3",
					"När man vinner på någon av svårighetsgraderna låses en speciell utmaning upp."
			},
			{ "STR_GAMETIP4",
					"Att skaffa någon av kvalitetsförbättringarna är ett bra sätt att få ut mer pengar från varje hus du bygger."
			},
			{ "STR_GAMETIP5",
					"Om du inte vill spendera mer tid att bygga hus, eller rum, kan du avsluta rundan i förtid."
			},
			{ "STR_GAMETIP6",
					"Försök hitta den kombination och stil på rum som passar dig.<BR>" +
					"Då kommer det bli lättare att vinna spelet."
			},
			{ "STR_GAMETIP7",
					"Om du väljer att spela någon av de upplåsta utmaningarna, så kommer dess regler att gå före andra regler du satt."
			},
			{ "STR_GAMETIP8",
					"Områden i mitten av spelbrädet är dyrare att köpa, men genererar mer hyra per hus. Multiplikatorn berättar hur mycket."
			},
			{ "STR_GAMETIP9",
					"Områden i mitten genererar inte bara högre hyra, det är också färre som tävlar om dem. Om du har råd med det, kan det vara den lättaste vägen till seger när du spelare mot flera motståndare."
			},
			{ "STR_GAMETIP10",
					"Utmärkelser ges bara ut under Enspelarläget, och de flesta kommer inte att ges ut om du använder 'automatisera'."
			},
			{ "STR_GAMETIP11",
					"Hus kan ta upp mer än en tomt, och hindra vidare utveckling av ett område."
			},
			{ "STR_GAMETIP12",
					"Gammalt Room Boom ordspråk: Om du tvekar, bygg ett litet rum."
			},
			{ "STR_GAMETIP13",
					"Besök hemsidan regelbundet för fria uppdateringar och nytt innehåll."
			},
			
			{ "TOOLTIP_BULLDOZER",
					"Släpp lös den galne bulldozerföraren på valfritt område!<BR>" +
					"Bulldozern kommer att välja en rad eller kolumn och förstöra hus i dess väg, oavsett vem ägaren är.<BR>" +
					"Använd endast med stor försiktighet, eller i ren desperation!"
			},
			{ "TOOLTIP_CHALLENGE_UNLOCK",
					"Det här är en utmaning med speciella regler. Den kan vara vinnas genom att kontrollera en rad eller kolumn på brädet."
			},
			{ "TOOLTIP_DEMONSTRATOR",
					"Hyr demonstranten och släpp den på valfritt område.<BR>" +
					"Området kan inte byggas på medan demonstranterna finns där."
			},
			{ "TOOLTIP_DIFFICULTIES0",
					"Svag byggnadsAI. <BR>" +
					"Tid för spelaren: " +
					(Resources.sessionTimes[0] / 60) +
					" sekunder" + "<BR>" +
					"Endast vardagsrum, badrum och kök."
			},
			{ "TOOLTIP_DIFFICULTIES1",
					"Kompetent byggandsAI. <BR>" +
					"Tid för spelaren: " +
					(Resources.sessionTimes[1] / 60) +
					" sekunder" + "<BR>" +
					"Vardagsrum, badrum, kök och sovrum behövs."
			},
			{ "TOOLTIP_DIFFICULTIES2",
					"Skicklig byggnadsAI.<BR>" +
					"Tid för spelaren: " +
					(Resources.sessionTimes[2] / 60) +
					" sekunder" + " " +
					"Bara tre startrutor." + "<BR>" +
					"Vardagsrum, badrum, kök och två sovrum behövs."
			},
			{ "TOOLTIP_FACTORY",
					"Det är här du konstruerar rummen du bygger hus med."
			},
			{ "TOOLTIP_ROOMBUY",
					"Köp rum härifrån ifall du bara behöver ett rum eller två, och inte vill spendera en omgång i fabriken."
			},
			{ "TOOLTIP_THIEF",
					"Den här skumma figuren kan bryta sig in i motståndarens Lager och stjäla rum åt dig.<BR>" +
					"Släpp honom på en av spelarna i den nedre panelen för att aktivera honom."
			},
			{ "TOOLTIP_WAREHOUSE",
					"Här inne kan du se en översikt över vilka rum du har."
			},
			{ "TOOLTIP_TOGGLEWINDOW",
					"Välj mellan helskärm eller fönster att spela i."
			},
			{ "TOOLTIP_MUTEMUSIC",
					"Välj mellan musik av eller på."
			},
			{ "TUTORIALDEMO",
					"Hej och välkommen till denna prova-på version av Room Boom: Suburbia! Jag hoppas du kommer gilla upplevelsen.<BR>" +
					"Denna version är menad att ge dig en försmak av vad spelet har att erbjuda, och några av funktionerna du hittar i den fulla" +
					" versionen är begränsade.<BR>" +
					"Till exempel så tillåts bara två spelare, och du kan bara spela på det minsta brädet. Du kan dock spela det hur länge du vill!"
			},

			{ "TUTORIAL0",
					"Hej och välkommen till spelet! <BR>" +
					"Jag kommer att hjälpa dig igenom grunderna av spelet. Jag kommer dyka upp och ge dig tips när du står " +
					"inför saker du inte sett tidigare. Om du vill ha ytterligare hjälp, så kan du kalla på mig genom att " +
					"trycka på 'Hjälp'knappen.<BR>" +
					"Först behöver du skriva in ett namn som du skulle vilja använda i spelet. Du kan skapa fler 'profiler' från " +
					"huvudmenyn senare, om du skulle vilja."
			},
			{ "TUTORIAL1",
					"Du tittar just nu på en översikt av områdena där du kommer att bygga. <BR>" +
					"Här kan du se vilka områden du och dina motståndare kontrollerar och var du vill bygga härnäst, eller om du hellre " +
					"vill bygga fler rum i fabriken. Det finns fler saker att göra, men låt oss ta en sak i sänder. Jag har gett dig " +
					"några rum att bygga hus med, så låt oss bege oss ner och gå igenom hur man bygger hus med dem."
			},

			{ "TUTORIAL2",
					"Här inne konstruerar vi rummen som vi senare bygger hus med.<BR>" +
					"Delvis ihopsatta rum passerar på rullbandet, och du måste bygga klart dem med bitarna du får i dina rutor. " +
					"Ett rum är klart när det är helt omslutet av väggar, och har minst en dörr. Jag berättar mer när du satt ihop ett rum." + "<BR>" +
					"Välj rumsbitar från rutorna och placera dem där de passar. " +
					"Du kan rotera dem genom att trycka på höger musknapp. Lycka till!"
			},

			{ "TUTORIAL3",
					"Utmärkt, nu har vi en rumsprototyp! " +
					"Allt du behöver göra nu är att släppa rummet i ett av rören som leder till tillverkningen, så att de kan tillverka fler rum" +
					" från din prototyp. Vilket rum du släpper det i avgör vilken typ av rum det blir. För att kunna bygga hus senare, så " +
					"behöver vi ett rum av varje typ."
			},

			{ "TUTORIAL4",
					"Det ser ut som om det där rummet saknar dörrar. Oroa dig inte för mycket, det kommer att återvinnas mycket effektivt! " +
					"Försök igen!"
			},
			{ "TUTORIAL5",
					"Enough rooms"
			},
			{ "TUTORIAL6",
					"Not enough rooms"
			},

			{ "TUTORIAL7",
					"Så, nu är vi tillbaka på översiktskartan. " +
					"Det finns två sätt att vinna över dina motståndare, antingen genom att ha mer pengar än dem när spelet är över, eller genom " +
					"att kontrollera en hel rad eller kolumn av områden. " +
					"För att kontrollera ett område så behöver du ha fler hus där än dina motståndare. " +
					"Att kontrollera ett område är inte bara ett steg mot seger, du får också hälften av inkomsten från din motståndares hushyror.<BR>" +
					"Det motsatta är såklart sant också, du förlorar hälften av dina hyror från hus som är i ett område som är kontrollerat av en motståndare." + "<BR>" +
					"Låt oss ta en tur i fabriken så ska jag berätta hur du bygger rum."
			},
			{ "TUTORIAL8",
					"Det är här allting sammanstrålar. " +
					"Genom att använda rummen du byggt i fabriken kan du här bygga hus. " +
					"Det är framför allt två saker du behöver ha i åtanke; typer av rum, och antal dörrar.<BR>" +
					"För att ett hus ska vara färdigt måste det bestå av ett vardagsrum, ett badrum och ett kök. " +
					"Du måste också se till att alla dörrar har ett rum på andra sidan, att de inte är 'röda'.<BR>" +
					"Välj rum från rutorna och placera dem där du vill. " +
					"Du kan rotera rummen genom att trycka på höger musknapp.<BR>" +
					"Sätt fart och bygg ett hus nu, så kommer jag tillbaka senare."
			},
			{ "TUTORIAL9",
					"Det är så man gör! " +
					"Det här huset har redan genererat pengar åt dig när du färdigställde det, och det kommer att fortsätta generera en mindre " +
					"summa i hyra varje runda. " +
					"Hur mycket det blir beror på husets storlek och kvaliteten på rummen. " +
					"Som en generell regel så är de värda $10/ruta och kvalitetsnivå. " +
					"Rutor med dörrar är värda dubbelt så mycket.<BR>" +
					"Nu när du har koll på husbyggandet ska jag visa hur man bygger rum som de du precis använde. " +
					"Låt oss gå tillbaka till översiktskartan."
			},
			{ "TUTORIAL10",
					"Hmm, det verkar som om det där huset saknar ett rum. Försök en gång till!"
			},
			{ "TUTORIAL11",
					"Det blir inte mycket till utmaning utan en motståndare, eller hur?<BR>" +
					"Försök slå den här datormotståndaren genom att få en hel rad eller kolumn. " +
					"Han behöver bygga rum första rundan, så du har redan ett litet försprång.<BR>" +
					"För att se vilka rum du redan har, klicka på Lagret. " +
					"Om du känner att du skulle vilja ha fler av någon rumstyp, men inte vill spendera en hel runda i Fabriken, " +
					"så kan du köpa färdigbyggda rum, you can also buy stock rooms."
			},
			{ "TUTORIAL12",
					"Alla matcher mot datormotståndare är värda ett visst antal poäng. " +
					"Vid vissa intervall av dessa poäng så frigörs Förbättringspoäng. " +
					"Dessa kan du spendera på Förbättringar här inne.<BR>" +
					"Som namnet antyder så förbättrar de dina byggnader, eller ger dig andra typer av fördelar, och deras verkan sparas mellan omgångar. " +
					"Beroende på vilken strategi du föredrar, och vad du är bra på, så kommer du finna att vissa är mer värdefulla för dig än andra."
			},
			{ "TUTORIAL13",
					"Grattis, du har klarat av Spelgenomgången! " +
					"Du är nu redo att gå vidare och se allt vad spelet har att erbjuda.<BR>" +
					"Du kan alltid göra Spelgenomgången igen om du skulle vilja det."
			},

			{ "TUTORIAL14",
					"Du har tyvärr förlorat mot din motståndare. " +
					"Försök en gång till, eller spela en full omgång."
			},

			{ "TUTORIAL15",
					"Bulldozern kan vara ett väldigt kraftfullt verktyg. " +
					"Den tillåter dig att frigöra byggutrymme i annars fulla områden. " +
					"Var försiktig, dock! När du väl släppt den i ett område har du ingen kontroll över vilken väg den tar och den tar ingen hänsyn till om det är dina eller din motståndares hus den förstör." + "<BR>" +
					"Om du inte vill använda den just nu, klicka mer höger musknapp för att släppa den."
			},
			{ "TUTORIAL16",
					"Medan demonstranter är aktiva i ett område är ingen ytterligare byggnation tillåten där. " +
					"Demonstranterna stannar oftast i ett par rundor, medan lokala politiker ser över deras protest.<BR>" +
					"Om du inte vill använda den just nu, klicka mer höger musknapp för att släppa den."
			},
			{ "TUTORIAL17",
					"Tjuven kan hjälpa dig att stjäla rum från dina motståndare. " +
					"För att försöka stjäla rum, dra tjuven till en annan spelare porträtt på botten av skärmen.<BR>" +
					"Om du inte vill använda den just nu, klicka mer höger musknapp för att släppa den."
			},
			{ "TUTORIAL18",
					"Lösdrivaren är här! " +
					"Han kommer att planlöst irra runt på spelfältet och skrämma bort potentiella Köpare, där han beslutar sig för att stanna. " +
					"Dessutom halveras inkomster från hyra och försäljningar."
			},
			{ "TUTORIAL19",
					"En auktion ska precis börja!<BR>" + 
					"Alla spelare har möjlighet att placera ett dolt bud på de objekt som är ute på auktion. " +
					"Vid slutet av rundan, presenteras alla buden och spelaren med det vinnande budet får objektet, i utbyte mot pengarna.<BR>" +
					"Det finns några skillnader mellan auktioner i Enspelarläge och Flerspelarläge. " +
					"I Enspelarläget är det bara rum som utauktioneras, medan även Förbättringar auktioneras ut i Flerspelarläget (spelaren får inte behålla dem i slutet av spelet)."
			},
			
			{ "TUTORIAL20",
					"Ditt mål i det här läget är att producera rum efter kunders önskemål. " +
					"Delvis färdiga rum kommer åka förbi på rullbandet och du måste färdigställa dem enligt ritningen.<BR>" +
					"Om det matchar ritningen kommer du få poäng, och en tidsbonus, medan om du inte tillverkat rummet innan tiden gått ut får en tidsbestraffning."
			},
			{ "TUTORIAL21",
					"En Köpare har dykt upp! " +
					"Köpare indikerar en utökad efterfrågan på hus i området. Ett hus som säljs där det finns en Köpare ger 25% mer i försäljningsvärde än annars.<BR>" +
					"When a Buyer is present, the next house built there will generate an additional 25% revenue when sold."
			},
			{ "TUTORIAL22",
				"För att stjäla ett rum så behöver du hitta två likadana rum på brädet. " +
				"Om du klickar på ett rum så kommer det rummet att visas. " +
				"När du klickar på ett till så visas även det. " +
				"Om det är två likadana rum så har du lyckats stjäla ett rum. " +
				"Om de inte är samma, så kommer bägge att döljas igen."
			},

			{ "TUTORIAL23",
					"En beställning på ett specifikt rum har dykt upp!<BR>" + 
					"Det betyder att någon är beredd att betala pengar om du färdigställer deras rum. " +
					"För att lyckas med det måste du se till att rummet du bygger blir likadant som det som är beställt (rätt roterad är inte ett krav), " +
					"och sedan släppa det i det rör som motsvarar typen på beställningen."
			},

			{ "TUTORIAL24",
					"Här är ditt mål att hitta det rum som matchar rummet i rutan till höger.<BR>" + 
					"Låter det enkelt? " +
					"Det kanske det är i början, vänta bara tills du har fler rum, och besvärligare rum att välja på!"
			},

			{ "TUTORIALMISSION01",
					"Go to ... to start a tutorial mission"
			},
			{ "TUTORIALMISSION02",
					"Välj ett område att bygga hus i"
			},
			{ "TUTORIALMISSION03",
					"Färdigställ en rumsprototyp"
			},
			{ "TUTORIALMISSION04",
					"Färdigställ ett rum av varje typ"
			},
			{ "TUTORIALMISSION05",
					""
			},
			{ "TUTORIALMISSION06",
					""
			},
			{ "TUTORIALMISSION07",
					""
			},
			{ "TUTORIALMISSION08",
					"Gå till Fabriken"
			},
			{ "TUTORIALMISSION09",
					"Färdigställ ett hus"
			},
			{ "TUTORIALMISSION10",
					"Gå till Förbättringsöversikten och köp en Förbättring"
			},
			{ "TUTORIALMISSION11",
					""
			},
			{ "TUTORIALMISSION12",
					"Kontrollera en hel rad eller kolumn"
			},
			{ "STR_AI_BUILD_HOUSE",
					"Bygger hus"
			},
			{ "STR_AI_BUILD_ROOM",
					"Bygger rum"
			},
			{ "STR_AI_BULLDOZING",
					"River hus!"
			},
			{ "BUTTON_AWARDS",
					"Utmärkelser"
			},
			{ "BUTTON_BULLDOZER",
					"Bulldozer"
			},
			{ "BUTTON_BUY",
					"Köp"
			},
			{ "BUTTON_BUY_ROOM",
					"Köp rum"
			},
			{ "BUTTON_CANCEL",
					"Ångra"
			},
			{ "BUTTON_CHALLENGE",
					"Rumsutmaningen"
			},
			{ "BUTTON_CHALLENGE_UNLOCK",
					"Upplåst utmaning"
			},
			{ "BUTTON_CHANGEPROFILE",
					"Ändra profil"
			},
			{ "BUTTON_CLOSE",
					"Ok"
			},
			{ "BUTTON_CREDITS",
					"Credits"
			},
			{ "BUTTON_DEMONSTRATOR",
					"Demonstrant"
			},
			{ "BUTTON_DIFFICULTIES0",
					"Lätt"
			},
			{ "BUTTON_DIFFICULTIES1",
					"Medelsvårt"
			},
			{ "BUTTON_DIFFICULTIES2",
					"Svårt"
			},
			{ "BUTTON_ENDTURN",
					"Avsluta runda"
			},
			{ "BUTTON_END_SESSION",
					"Avsluta"
			},
			{ "BUTTON_HELP",
					"Hjälp!"
			},
			{ "BUTTON_MATCH",
					"Rummatchning"
			},
			{ "BUTTON_MENU",
			"Huvudmeny"
			},
			{ "BUTTON_MULTI1",
					"Flerspelarläge"
			},
			{ "BUTTON_NEWGAME",
					"Enspelarläge"
			},
			{ "BUTTON_NEWPROFILE",
			"Ny profil"
			},
			{ "BUTTON_IMPROVEMENTS",
					"Förbättringar"
			},
			{ "BUTTON_QUIT",
					"Avsluta"
			},
			{ "BUTTON_RETURN",
					"Tillbaka till översikt"
			},
			{ "BUTTON_RETURNTOGAME",
					"Återgå till spel"
			},
			{ "BUTTON_ROOMDESIGN",
					"Rumsfabriken"
			},
			{ "BUTTON_START",
					"Starta!"
			},
			{ "BUTTON_THIEF",
					"Tjuv"
			},
			{ "BUTTON_TUTORIAL1",
					"Spellektion"
			},
			{ "BUTTON_UPGRADEOVERVIEW",
					"Förbättringsöversikt"
			},
			{ "HUD_TIME",
					"Tid: "
			},
			{ "HUD_MONEY",
					"Pengar "
			},
			{ "ROOMTYPE0",
					"Vardagsrum"
			},
			{ "ROOMTYPE1",
					"Kök"
			},
			{ "ROOMTYPE2",
					"Sovrum"
			},
			{ "ROOMTYPE3",
					"Badrum"
			},
			{ "UPGRADE_SLOTS",
					"Extra byggnadsruta"
			},
			{ "UPGRADE_CONVEYOR_WIDTH",
					"Bredare rullband"
			},
			{ "UPGRADE_CONVEYOR_LENGTH",
					"Längre rullband"
			},
			{ "UPGRADE_BUILD_TIME",
					"Mer husbyggartid"
			},
			{ "UPGRADE_ROOM_MODE",
					"Mer rumbyggartid"
			},
			{ "UPGRADE_ROOM_QUALITY_LIVING1",
					"Lädersoffor"
			},
			{ "UPGRADE_ROOM_QUALITY_BED1",
					"Dubbelsängar"
			},
			{ "UPGRADE_ROOM_QUALITY_KITCHEN1",
					"Kaklade köksgolv"
			},
			{ "UPGRADE_ROOM_QUALITY_BATHROOM1",
					"Kaklade badrumsgold"
			},
			
			{ "UPGRADE_ROOM_QUALITY_LIVING2",
					"Livingroom quality 2"
			},
			{ "UPGRADE_ROOM_QUALITY_BED2",
					"Bed room quality 2"
			},
			{ "UPGRADE_ROOM_QUALITY_KITCHEN2",
					"Golvvärme i kök"
			},
			{ "UPGRADE_ROOM_QUALITY_BATHROOM2",
					"Golvvärme i badrum"
			},
			{ "UPGRADE_EFFICENCY_BED",
					"Optimerad sovrumsproduktion"
			},
			{ "UPGRADE_EFFICENCY_KITCHEN",
					"Optimerad köksproduktion"
			},
			{ "UPGRADE_EFFICENCY_LIVING",
					"Optimerad vardagsrumsproduktion"
			},
			{ "UPGRADE_EFFICENCY_BATH",
					"Optimerad badrumsproduktion"
			},
			{ "UPGRADE_EFFICENCY_THIEF",
					"Mer erfaren tjuv"
			},

			{ "UPGRADE_SLOTS_DESC",
					"Extra byggdnadsruta"
			},
			{ "UPGRADE_CONVEYOR_WIDTH_DESC",
					"Breddar rullbandet med en ruta."
			},
			{ "UPGRADE_CONVEYOR_LENGTH_DESC",
					"Förlänger rullbandet med två rutor"
			},
			{ "UPGRADE_BUILD_TIME_DESC",
					"+15 sekunder under husbyggarläge"
			},
			{ "UPGRADE_ROOM_MODE_DESC",
					"+15 sekunder under rumbyggarläge"
			},
			{ "UPGRADE_ROOM_QUALITY_LIVING1_DESC",
					"+$10/kvadrat i hyra i framtida vardagsrum"
			},
			{ "UPGRADE_ROOM_QUALITY_BED1_DESC",
					"+$10/kvadrat i hyra i framtida sovrum"
			},
			{ "UPGRADE_ROOM_QUALITY_KITCHEN1_DESC",
					"+$10/kvadrat i hyra i framtida kök"
			},
			{ "UPGRADE_ROOM_QUALITY_BATHROOM1_DESC",
					"+$10/kvadrat i hyra i framtida badrum"
			},
			{ "UPGRADE_EFFICENCY_BED_DESC",
					"Ett extra sovrum per färdigställt rum."
			},
			{ "UPGRADE_EFFICENCY_KITCHEN_DESC",
					"Ett extra kök per färdigställt rum.",
			},
			{ "UPGRADE_EFFICENCY_LIVING_DESC",
					"Ett extra vardagsrum per färdigställt rum."
			},
			{ "UPGRADE_EFFICENCY_BATH_DESC",
					"Ett extra badrum per färdigställt rum."
			},
			{ "UPGRADE_EFFICENCY_THIEF_DESC",
					"Två extra försök att stjäla rum",
			},
			{ "AI_BUILT_ROOMS",
					" satsade på att bygga rum."
			},
			{ "AI_FAILED",
					" misslyckades att ta över område "
			},
			{ "AI_TAKEN_CONTROL",
					" tog över område "
			},
			{ "HELP_BUILD_DETAIL",
					"Det är här du tjänar dina pengar.<BR>" +
					"Klicka på rum som dyker upp i rutorna till höger och placera dem där det passar. " +
					"Du kan rotera rummen med höger musknapp.<BR>" +
					"För att kunna placera ett rum måste dess dörrar passa de på rummen marken. " +
					"Se det lite som Domino.<BR>" +
					"Ett hus anses klart när det inte har några dörrar som inte är ihopkopplade (röda). " +
					"Om det har de nödvändiga rummen kommer det att säljas direkt och du får pengar på kontot."
			},
			{ "HELP_GAME_DETAIL",
					"Från den här menyn hanterar du alla spelrelaterade händelser.<BR>" +
					"Du kan starta nya en- och flerspelaromgångar, se vilka Utmärkelser du låst upp, eller köpa Förbättringar om du har poäng till det."
			},
			{ "HELP_OVERVIEW_DETAIL",
					"I det här läget får du en överblick över spelplanen och kan välja vad du ska göra härnäst. " +
					"Du vinner antingen om du kontrollerar en rad eller kolumn, eller om du i slutet av omgången har mest pengar.<BR>" +
					"Priset du ser när du för musen över områden är vad det kostar att utveckla på dem. " +
					"Ser du inget pris beror det på att du redan köpt rättigheterna och kan bygga hur mycket du vill där, gratis.<BR>" +
					"Det finns nio tomter på varje område som kan bebyggas. " +
					"Ett hus kan sträcka sig över flera tomter, vilket reducerar möjligheterna för vidare byggande, där. " +
					"Den spelare som har flest hus i ett område kontrollerar det, och får hälften av den intjänade hyran från andra hus i området."
			},
			{ "HELP_ROOM_DETAIL",
					"Här tillverkar du rummen som du senare bygger hus med.<BR>" +
					"Delvis färdigbyggda rum kommer passera på rullbandet och du måste färdigställa dem genom att använda bitarna som presenteras för dig. " +
					"Ett rum anses färdigt när det är helt inneslutet av väggar och har minst en dörr.<BR>" +
					"Du kan rotera rumdelar genom att klicka med höger musknapp, eller med mellanslag.<BR>" +
					"Om du känner att du placerat en bit fel, så kan du använda sågen för att ta bort den."
			},
			{ "SPLASH",
					"A Sample Studio Production<BR>" +
					"www.samplestudio.example"
			},
			{ "CREDIT0",
					"Design, programmering och produktion:<BR>Alex Sample"
			},
			{ "CREDIT1",
					"Grafik:<BR>Jordan Doe"
			},
			{ "CREDIT2",
					"Musik och ljuddesign:<BR>Tone Works - www.toneworks.example"
			},
			{ "CREDIT3",
					"Extra grafik:<BR>Alex Sample"
			},
			{ "CREDIT4",
					"Testning:<BR>Robin Roe"
			},
			{ "CREDIT5",
					"Speciellt tack till:<BR>" },
			{ "CREDIT6",
					"<BR>"
			},
			{ "CREDIT7",
					"Copyright 2008-2009 Alex Sample<BR>"
			},
			{ "CREDIT8",
					"<BR>"
			},
	};

	/**
	 * ListResourceBundle calls this method when it first needs a lookup, not on every getString or
	 * getObject call.
	 */
	@Override
	protected Object[][] getContents() {
		// Returns the static array itself rather than a copy, so every instance of this bundle
		// hands out the same table.
		return translations;
	}
}
