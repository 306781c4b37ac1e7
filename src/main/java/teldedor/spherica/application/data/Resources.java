package teldedor.spherica.application.data;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * The texts of the chosen language and the icons of the application.
 */
public class Resources
{
	private final Properties texts = new Properties();

	/**
	 * Loads the texts of a language from /lang/LANGUAGE.properties.
	 * @param language the name of the language, as "English" or "Magyar"
	 */
	public void loadLanguage(String language)
	{
		texts.clear();
		try (InputStream in = Resources.class.getResourceAsStream("/lang/" + language + ".properties")) {
			texts.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param key the key of a text
	 * @return the text in the loaded language, or the key itself when there is none
	 */
	public String translate(String key)
	{
		return texts.getProperty(key, key);
	}

	/**
	 * @param name the name of an icon, as "actions/document-new"
	 * @return the icon /icons/NAME.png, or null for a null name
	 */
	public ImageIcon icon(String name)
	{
		URL url = name == null ? null : Resources.class.getResource("/icons/" + name + ".png");
		return url == null ? null : new ImageIcon(url);
	}
}
