/*
 * Renders every page as an image at the fixed 1.5 zoom, with no toolbar, page navigation or zoom
 * control, unlike the library's viewer, which offers them. getReportViewer returns the composite
 * itself.
 */
package com.jasperassistant.designer.viewer;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

/**
 * Stand-in for the report viewer library's viewer widget: shows every page of the filled report,
 * rendered by JasperReports, one under the other in a scrollable area.
 */
public class ViewerComposite extends Composite implements IReportViewer {

	private static final float ZOOM = 1.5f;

	private final ScrolledComposite scroll;
	private final Composite pages;
	private final List<Image> images = new ArrayList<Image>();

	public ViewerComposite(Composite parent, int style) {
		super(parent, style);
		setLayout(new FillLayout());
		scroll = new ScrolledComposite(this, SWT.H_SCROLL | SWT.V_SCROLL);
		pages = new Composite(scroll, SWT.NONE);
		RowLayout layout = new RowLayout(SWT.VERTICAL);
		layout.spacing = 10;
		pages.setLayout(layout);
		scroll.setContent(pages);
		addDisposeListener(e -> disposeImages());
	}

	public IReportViewer getReportViewer() {
		return this;
	}

	@Override
	public void setDocument(JasperPrint document) throws JRException {
		for (Control page : pages.getChildren()) {
			page.dispose();
		}
		disposeImages();
		for (int i = 0; i < document.getPages().size(); i++) {
			BufferedImage page = (BufferedImage) JasperPrintManager.printPageToImage(document, i, ZOOM);
			int width = page.getWidth();
			ImageData data = new ImageData(width, page.getHeight(), 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
			for (int y = 0; y < page.getHeight(); y++) {
				data.setPixels(0, y, width, page.getRGB(0, y, width, 1, null, 0, width), 0);
			}
			Image image = new Image(getDisplay(), data);
			images.add(image);
			new Label(pages, SWT.NONE).setImage(image);
		}
		pages.setSize(pages.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	private void disposeImages() {
		for (Image image : images) {
			image.dispose();
		}
		images.clear();
	}
}
