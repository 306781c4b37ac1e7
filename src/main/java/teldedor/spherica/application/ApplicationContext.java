/*
 * Gives access to the worksheet and the resources shared by the application.
 */
package teldedor.spherica.application;

import teldedor.sphaerica.core.sheet.Worksheet;
import teldedor.spherica.application.data.Resources;

public interface ApplicationContext 
{
	public Worksheet getWorksheet();
	
	public Resources getResources();
}
