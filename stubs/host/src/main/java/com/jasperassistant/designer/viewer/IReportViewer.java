package com.jasperassistant.designer.viewer;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Stand-in for the report viewer library's viewer interface: AnrVisorJasperPage hands it the
 * filled report to show.
 */
public interface IReportViewer {

	void setDocument(JasperPrint document) throws JRException;
}
