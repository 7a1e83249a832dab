package ui;

import fte.FailureToEnrollData;

import input.FteDataset;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DecimalFormat;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class FTEMultiPairedSamples extends JFrame
{
	//	Correlatados a Randomizacao e ao histograma
	private int	ra_rm = 0;
	private int seg_num = 100;
	
	//	Frames tipo Janelas
	private JFrame frm;
	
	//	Botoes
    private JButton bt_add;
    private JButton bt_remove;
    private JButton bt_edit;
    private JButton bt_load;
    private JButton bt_ls;
    private JButton bt_ra;
    private JButton bt_rg;
    private JButton bt_close;
	
	//	Rotulos e imagens
	private JLabel  lb_chi2;
	private JLabel  lb_chi_squ;
	private JLabel	lb_ra_m;
    private JLabel  lb_ra_pv;
    private JLabel  lb_ra_pv1;
	//  Caixa de selecao numerica
	private JSpinner ra_msp;

	//	Tabelas
	private JTable table;
	private DefaultTableModel model;
	
	//	Observadores de Eventos
	private ChangeListener  listener;
	
	//	Outros
	//	Variaveis gerais
	private double z;
	private double pv=0;
    //	Vetores dee objeto
	private FailureToEnrollData[] ftes;
	//	Vetores de objetos
	private FteDataset[] ftedataset;
    //	Vetores de double
	private double[] Q_epsilon;
	
	//	Padrao de conversao
    private String parten = "#.####";

    public FTEMultiPairedSamples(){
		frm = new JFrame("FTE Three or More Pairedendent Samples");
		
		//	Criando instancias de Botoes
		bt_add = new JButton("ADD SAMPLE");
        bt_remove = new JButton("REMOVE SAMPLE");
        bt_edit = new JButton("EDIT SAMPLE");
        bt_ls = new JButton("LARGE SAMPLE");
        bt_ra = new JButton("RANDOMIZATION");
        bt_rg = new JButton("GET RANDOMIZATION GRAPHIC");
		bt_load = new JButton("LOAD DATA");
		bt_close = new JButton("CLOSE");
		/*
         * imagem chi square
         */
        ImageIcon icon = createImageIcon("images/chi_squ.jpg");
        lb_chi_squ = new JLabel(icon);
		
		/*
		 * Texto exibido nesta linha
		 */
		//	Tratamento do tipo linha
		lb_chi2 = new JLabel (" ");
		lb_ra_m	 = new JLabel("M");
        lb_ra_pv = new JLabel("P-Value:");
        lb_ra_pv1 = new JLabel(" ");
		
		/*
         *      Linha do Numero de randomizacoes
         */
        SpinnerNumberModel htmodel2 = new SpinnerNumberModel(1000, 1000, 10000000, 1);
        ra_msp  = new JSpinner(htmodel2);
        // ra_rm must match the spinner's initial value until the user changes it.
        ra_rm = (Integer)ra_msp.getValue();

        listener = new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                ra_msp = (JSpinner)e.getSource();
                ra_rm = (Integer)ra_msp.getValue();
                System.out.println("rm=" + ra_rm);
                // A new M makes the stored Q_epsilon stale, so the graph stays off until
                // RANDOMIZATION is run again with the new size.
                bt_rg.setEnabled(false);

            }
        };
        ra_msp.addChangeListener(listener);
		
		
		Container c = frm.getContentPane();
		
		
		// Create a model of the data.
		String[] columnNames = {"File Path","Column","Epsilon_Hat"};

		Object[][] data = {};
	
		// Create the table
		table = new JTable();
	
		// Create a model of the data.
		model = new DefaultTableModel(data, columnNames);
		table.setModel(model);
		
		// Add the table to a scrolling pane
		table.setPreferredScrollableViewportSize(new Dimension(300, 50));
		table.setFillsViewportHeight(true);
		JScrollPane tableScrollPane = new JScrollPane(table);
		
		// Acoes do programa de acordo com alteracao na tabela (Add/Remove)
		table.getModel().addTableModelListener(new TMListener());
		// Selecao dos registro criando evento para os botoes de Edicao e ou Remocao
		table.getSelectionModel().addListSelectionListener(new TSMListener());
		
				// Tabela  	
        JPanel main_p1 = new JPanel();
        JPanel main_p2 = new JPanel();
		
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new BoxLayout(buttonPane, BoxLayout.LINE_AXIS));
        buttonPane.add(Box.createHorizontalStrut(5));
        buttonPane.add(bt_add);
        buttonPane.add(Box.createHorizontalStrut(40));
        buttonPane.add(bt_remove);
        buttonPane.add(Box.createHorizontalStrut(40));
        buttonPane.add(bt_edit);
        // Caracteristica do Painel antes da Tabela    
        main_p1.setLayout(new BorderLayout());
        //	Inserindo tabela  no centro
        main_p1.add(tableScrollPane, BorderLayout.CENTER);
		
		// Acao do Botoes
		bt_load.addActionListener(new LoadListener());

        bt_ls.addActionListener(new actionBT_LS());

        bt_ra.addActionListener(new actionBT_RA());

        bt_rg.addActionListener(new actionBT_RG());
		
		bt_close.addActionListener(new CloseListener());
		
		bt_add.addActionListener(new AddListener());

        bt_edit.addActionListener(new EditListener());
			
		bt_remove.addActionListener(new RemoveListener());
		
		// Painel responsavel para carregar data
        JPanel p1 = new JPanel();
        //	Painel responsavel por teste Large Sample
        JPanel p2 = new JPanel();
        //	p3 Responsavel p/ exibicao da Randomization
        JPanel p3 = new JPanel();
        //	P4 Responsavel pelo grafico da Randomization
        JPanel p4 = new JPanel();
        //	p5 Responsavel p/ este botao
        JPanel p5 = new JPanel();
        p1.setLayout(new FlowLayout(FlowLayout.CENTER));
        p1.add(bt_load);
        /*
         * Chamada e configuracao do Botao Large Sample
         */
        p2.setLayout(new FlowLayout(FlowLayout.LEFT));
        p2.add(bt_ls);
		/*
         * inserindo Icone
         */
        p2.add(lb_chi_squ);
        p2.add(lb_chi2);
        /*
         * Layout Randomization
         */
        p3.setLayout(new FlowLayout(FlowLayout.LEFT));
        p3.add(bt_ra);
        p3.add(lb_ra_m);
        p3.add(ra_msp);
        p4.setLayout(new FlowLayout(FlowLayout.LEFT));// Margem a esquerda
        p4.add(bt_rg);
        p4.add(lb_ra_pv);
        p4.add(lb_ra_pv1);
        // Padrao p/ botao close
        p5.add(bt_close);
		
		
        main_p2.setLayout(new GridLayout(6, 0));
		// Adiciona os paineis ao painel do baixo
        main_p2.add(buttonPane);
		main_p2.add(p1);
        main_p2.add(p2);
        main_p2.add(p3);
        main_p2.add(p4);
        main_p2.add(p5);	
		
		c.add(main_p1,BorderLayout.NORTH);
		c.add(main_p2,BorderLayout.CENTER);
		
		// At startup only ADD and CLOSE are usable. REMOVE and EDIT wait for a selection.
		StuffClose();
		bt_remove.setEnabled(false);
        bt_edit.setEnabled(false);
		frm.pack();
		frm.setSize(450,400);
		frm.setVisible(true);
		frm.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}
		
	/**
	 * With the "#.####" pattern, 0.123456 is shown as "0.1235" and 2.5 as "2.5".
	 */
	private DecimalFormat decimal = new DecimalFormat(parten);
	
    /*
     * Calcula a estatistica Q via grande amostra e exibe o resultado
     */

    class actionBT_LS implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
			z = FailureToEnrollData.Q4MultiPairedViaLargesample(ftes);
            String s = decimal.format(z);
            lb_chi2.setText(s);
			
			//	Desabilitando botao para evitar interferencia no programa
            bt_ls.setEnabled(false);
        }
    }
	
    /**
     * Calcula o p-valor via randomizacao e libera o botao do grafico
     */
    class actionBT_RA implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            System.out.println("rm=" + ra_rm);
            // A fresh array of M doubles is allocated on every run. At the spinner maximum of
            // 10,000,000 this is about 80 MB.
            Q_epsilon = new double[ra_rm];
            pv = FailureToEnrollData.pValue4MultiPairedViaRandomization(ftes,ra_rm,Q_epsilon);
            String s = decimal.format(pv);
            System.out.println("rp=" + pv);
            lb_ra_pv1.setText(s);
            bt_rg.setEnabled(true);
        }
    }
    /**
     *
     * Exibindo o histograma da randomizacao em SEG_NUM seguimentos
     * com uma linha no valor observado
     */
    class actionBT_RG implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            // The histogram uses seg_num bins (100). minMax receives the minimum in slot 0 and the
            // maximum in slot 1.
            int []F = new int[seg_num];
            /**
             * Primeira posicao recebera o minimo (min) e a segunda o maximo (max)
             */
            double[] minMax = new double[2];

			Histogram.createHistogram(Q_epsilon,F,minMax);
            double min =  minMax[0];
            double max =  minMax[1];

            GraphicDialog D1 = new GraphicDialog(JFrame.ICONIFIED, 8, 1);
            D1.setData(F, min, max,Q_epsilon);
            // Element 0 of Q_epsilon is drawn as the marker line, so it is taken as the observed
            // value.
            D1.setLineValue(Q_epsilon[0]);
        }
    }
	
	/*
     * Classe que dar acao para BT_ADD
     */

    class AddListener implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
             new FteAddNewSample(table);

        }
    }

    /*
     * Classe EDIT
     */

    class EditListener implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            new FteEditSample(table);
        }
    }

    /*
     * Fechar a janela
     */

    class CloseListener implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            frm.dispose();
        }
    }

    /*
     * Botao LOAD: limpa os resultados e chama FTE_3orMoreS,
     * exibindo os valores de epsilon_hat na tabela
     */
    class LoadListener implements ActionListener
    {

        public void actionPerformed(ActionEvent e)
        {
            // Old results are blanked before loading so they are not shown next to new samples.
            // LOAD is disabled below once loading succeeded.
            try
            {
                lb_chi2.setText(" ");
                lb_ra_pv1.setText(" ");
                
                FTE_3orMoreS();
                /*
                 * Dehabilitando botao apos apertado certo para evitar alguns erros.
                 */
                bt_load.setEnabled(false);
            }
            catch (IOException e1)
            {
                // Load stays enabled to try again.
                JOptionPane.showMessageDialog(frm, e1.getMessage(), "Hey", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private void StuffClose()
	{
        bt_ls.setEnabled(false);
        bt_ra.setEnabled(false);
        ra_msp.setEnabled(false);
        bt_rg.setEnabled(false);
        bt_load.setEnabled(false);
    }

    /*
     * Metodo que carrega as amostras da tabela, calcula epsilon_hat de cada uma
     * e libera os botoes dos testes
     */
    public void FTE_3orMoreS() throws IOException
    {
        // A file that cannot be read goes to LoadListener. The test buttons then stay disabled and
        // the arrays are only partly filled.
		
		int cont=0;
		/*
		 * Chamando classes de objetos para correta utilizacao
		 */
		ftedataset = new FteDataset[table.getRowCount()];
		ftes = new FailureToEnrollData[table.getRowCount()];
        Double[] epsilon_hat = new Double[table.getRowCount()];
		
        /*
         * Carregando arquivo da tabela
         * Distribuicoes correspondentes as tuplas
         */
		int column;
		
		
		for(int i=0;i<table.getRowCount();i++){
			
			// Column 0 holds the file path and column 1 the column number. Each file is
			// opened, parsed and closed in turn.
			String p = String.valueOf(table.getValueAt(i,0));
			
			try (FileInputStream fis = new FileInputStream(p)) {
				ftedataset[i] = new FteDataset(fis);
				
				//	obtendo o numero da coluna(column) como parametro
				column = Integer.parseInt(String.valueOf(table.getValueAt(i,1)));
				ftes[i] = ftedataset[i].createFTE(column);
			}
			
			//	itens que atendera a necessiade do LargeSample
			if(ftes[i].applicableSingleViaLargesample()){
				cont++;
			}
			//	obtendo epsilon of Hat
			epsilon_hat[i] = ftes[i].epsilon_hat();
			// The estimate is written back as text, which overwrites whatever the Epsilon_Hat
			// cell held.
			String s = decimal.format(epsilon_hat[i]);
			// Each setValueAt fires TMListener, which calls StuffClose and turns the test
			// buttons off again, so the buttons must be enabled after this loop, not inside
			// it.
			table.setValueAt(s,i,2);
		}
		//	Caso todos obedecam as restricoes o botao sera habilitado
		if(cont == table.getRowCount()){
			bt_ls.setEnabled(true);
		}
		
        /*
         * Liberando outros botoes
         */
 
        bt_ra.setEnabled(true);
        ra_msp.setEnabled(true);

    }
	
	
	
	class RemoveListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
		((DefaultTableModel) table.getModel()).removeRow(table.getSelectedRow());
		if(table.getRowCount() == 0){
			bt_remove.setEnabled(false);
			bt_edit.setEnabled(false);
		}
		
		}
	}

	class TMListener implements TableModelListener
	{

		public void tableChanged(TableModelEvent e)
		{
			StuffClose();
			
			// The test needs three or more samples, so LOAD is offered only from three rows up.
			// Any edit, add or remove clears the test buttons first.
			if(table.getRowCount()>=3){
				bt_load.setEnabled(true);
			}
		}
	}

	class TSMListener implements ListSelectionListener
	{

		public void valueChanged(ListSelectionEvent event)
		{
			if (table.getSelectedRow() == -1) 
			{
               bt_edit.setEnabled(false);
			   bt_remove.setEnabled(false);
            } 
			else 
			{
               bt_edit.setEnabled(true);
			   bt_remove.setEnabled(true);
            }
		}
	}

	public static void main(String[] args)
	{
		new FTEMultiPairedSamples();
	}

	/**
     * Returns an ImageIcon, or null if the path was invalid.
     */
   protected static ImageIcon createImageIcon(String path)
    {
        // A relative path resolves against the package of main.class. A missing image yields null,
        // and the label then shows no icon.
        URL imgURL = main.class.getResource(path);
        if (imgURL != null)
        {
            return new ImageIcon(imgURL);
        } else
        {
            System.err.println("Couldn't find file:" + path);
            return null;
        }
    }

}
